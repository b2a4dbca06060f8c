package com.zennolor.asc.cse.lch.dppclient.command;

public enum DrmDetailResult {
    DRM_DETAIL_SUCCESS((byte) 0x00),
    DRM_DETAIL_INVALID_REQ_ID((byte) 0x10),
    DRM_DETAIL_INVALID_SECTION_INDEX((byte) 0x11),
    DRM_DETAIL_OTHERS((byte) 0xFF);

    private byte code;

    DrmDetailResult(byte code) {
        this.code = code;
    }

    /**
     * Convert byte code to result.
     *
     * @param code Target code.
     *
     * @return Detail result of the code.
     */
    public static DrmDetailResult fromCode(byte code) {
        for (DrmDetailResult mode : DrmDetailResult.values()) {
            if (code == mode.code) {
                return mode;
            }
        }
        return DRM_DETAIL_OTHERS;
    }

    /**
     * Return byte code of this result.
     *
     * @return Byte code.
     */
    public final byte getCode() {
        return code;
    }
}
