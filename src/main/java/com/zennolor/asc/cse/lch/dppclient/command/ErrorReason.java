package com.zennolor.asc.cse.lch.dppclient.command;

public enum ErrorReason {
    DEVICE_MISMATCH((byte) 0x01),
    // Others.
    OTHERS((byte) 0xFF);

    private byte code;

    ErrorReason(byte code) {
        this.code = code;
    }

    /**
     * Convert byte code to error reason.
     *
     * @param code Target code.
     *
     * @return Error reason of the code.
     */
    public static ErrorReason fromCode(byte code) {
        for (ErrorReason mode : ErrorReason.values()) {
            if (code == mode.code) {
                return mode;
            }
        }
        return OTHERS;
    }

    /**
     * Return byte code of this error reason.
     *
     * @return Byte code.
     */
    public final byte getCode() {
        return code;
    }
}
