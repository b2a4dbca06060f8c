package com.zennolor.asc.cse.lch.dppclient.command;

public enum DtcDetailResult {
    DTC_DETAIL_SUCCESS((byte) 0x00),
    DTC_DETAIL_INVALID_REQ_ID((byte) 0x10),
    DTC_DETAIL_INVALID_SECTION_INDEX((byte) 0x11),
    DTC_DETAIL_OTHERS((byte) 0xFF);

    private byte code;

    DtcDetailResult(byte code) {
        this.code = code;
    }

    /**
     * Convert byte code to result.
     *
     * @param code Target code.
     *
     * @return Detail result of the code.
     */
    public static DtcDetailResult fromCode(byte code) {
        for (DtcDetailResult mode : DtcDetailResult.values()) {
            if (code == mode.code) {
                return mode;
            }
        }
        return DTC_DETAIL_OTHERS;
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
