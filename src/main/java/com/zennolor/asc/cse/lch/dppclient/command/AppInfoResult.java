package com.zennolor.asc.cse.lch.dppclient.command;

public enum AppInfoResult {
    UNKNOWN((byte) 0xFF),
    // Response of Send App Info Request
    SUCCEED((byte) 0x00),
    FAILED_REQ_RESEND((byte) 0x01),
    FAILED_SEND_STOPED((byte) 0x02);

    private byte code;

    AppInfoResult(byte code) {
        this.code = code;
    }

    /**
     * Convert byte code to result.
     *
     * @param code Target code.
     *
     * @return Result of the code.
     */
    public static AppInfoResult fromCode(byte code) {
        for (AppInfoResult mode : AppInfoResult.values()) {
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
