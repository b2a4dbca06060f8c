package com.zennolor.asc.cse.lch.dppclient.command;

public enum DrmResult {
    SUCCESS((byte) 0x00),
    FAILURE((byte) 0x01),
    UNKNOWN((byte) 0xFF);

    /**
     * Package-private with no getter; DppSendDrmRes.encode reads it directly.
     */
    byte code;

    DrmResult(byte code) {
        this.code = code;
    }

    /**
     * Convert byte code to drm result.
     *
     * @param code Target code.
     *
     * @return Drm result of the code.
     */
    public static DrmResult fromCode(byte code) {
        for (DrmResult mode : DrmResult.values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return UNKNOWN;
    }
}
