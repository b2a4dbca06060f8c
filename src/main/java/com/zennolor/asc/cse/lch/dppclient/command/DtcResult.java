package com.zennolor.asc.cse.lch.dppclient.command;

public enum DtcResult {
    SUCCESS((byte) 0x00),
    FAILED((byte) 0x01),
    UNKNOWN((byte) 0xFF);

    /**
     * Package-private with no getter; DppSendDtcRes.encode reads it directly.
     */
    byte code;

    DtcResult(byte code) {
        this.code = code;
    }

    /**
     * Convert byte code to dtc result.
     *
     * @param code Target code.
     *
     * @return Dtc result of the code.
     */
    public static DtcResult fromCode(byte code) {
        for (DtcResult mode : DtcResult.values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return UNKNOWN;
    }
}
