package com.zennolor.asc.cse.lch.dppclient.command;

public enum DrmRequestType {
    // Request ID for requesting DRM data
    DATA_SIZE((byte) 0x00),
    VIN((byte) 0x01),
    INTEGRATED_VALUE((byte) 0x02),
    DTC_LOG1((byte) 0x03),
    DTC_LOG2((byte) 0x04),
    DTC_LOG3((byte) 0x05),
    DTC_LOG4((byte) 0x06),
    DTC_OIL_DILUTION((byte) 0x07),
    DTC_TOTAL_MILEAGE((byte) 0x08),

    UNKNOWN((byte) 0xFF);

    private byte code;

    DrmRequestType(byte code) {
        this.code = code;
    }

    /**
     * Convert byte code to request type.
     *
     * @param code Target code.
     *
     * @return Request type of the code.
     */
    public static DrmRequestType fromCode(byte code) {
        for (DrmRequestType mode : DrmRequestType.values()) {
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
