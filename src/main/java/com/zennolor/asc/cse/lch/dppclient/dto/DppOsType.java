/*
 * Enum of OS kinds with one-byte codes. fromCode scans all constants and returns UNKNOWN for an
 * unmatched byte such as 0x02. Unlike the sibling enums, it is not Parcelable.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

public enum DppOsType {
    /**
     * Unknown
     */
    UNKNOWN((byte) 0xFF),
    /**
     * iOS
     */
    IOS((byte) 0x00),
    /**
     * Android
     */
    ANDROID((byte) 0x01);

    private byte code;

    DppOsType(byte code) {
        this.code = code;
    }

    public static DppOsType fromCode(byte code) {
        for (DppOsType it : values()) {
            if (code == it.code)
                return it;
        }
        return UNKNOWN;
    }

    public final byte getCode() {
        return this.code;
    }
}
