package com.zennolor.asc.cse.lch.dppclient.command;

public enum NaviInfoResult {
    // Response of Send Navi Info Request
    SUCCEED((byte) 0x00),
    FAILED((byte) 0x01),
    UNKNOWN((byte) 0xFF);

    private byte code;

    NaviInfoResult(byte code) {
        this.code = code;
    }

    /**
     * Convert byte code to result.
     *
     * @param code Target code.
     *
     * @return Result of the code.
     */
    public static NaviInfoResult fromCode(byte code) {
        for (NaviInfoResult mode : NaviInfoResult.values()) {
            if (code == mode.code) {
                return mode;
            }
        }
        return UNKNOWN;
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
