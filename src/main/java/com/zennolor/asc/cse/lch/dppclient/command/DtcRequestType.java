package com.zennolor.asc.cse.lch.dppclient.command;

public enum DtcRequestType {
    // Request ID for requesting DTC data
    DATA_SIZE((byte) 0x00),
    DTC_DATA((byte) 0x01),

    UNKNOWN((byte) 0xFF);

    private byte code;

    DtcRequestType(byte code) {
        this.code = code;
    }

    /**
     * Convert byte code to request type.
     *
     * @param code Target code.
     *
     * @return Request type of the code.
     */
    public static DtcRequestType fromCode(byte code) {
        for (DtcRequestType mode : DtcRequestType.values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return UNKNOWN;
    }

    /**
     * Return byte code of this request type.
     *
     * @return Byte code.
     */
    public final byte getCode() {
        return code;
    }
}
