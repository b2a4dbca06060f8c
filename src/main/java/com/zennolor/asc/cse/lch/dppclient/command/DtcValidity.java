/*
 * Converts the second byte of a DTC invalid response to VALID or ERROR and back.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x43</h5>
 */

public enum DtcValidity {
    /**
     * 指定DTC情報は有効
     */
    VALID((byte) 0x00),
    /**
     * エラー
     */
    ERROR((byte) -1),
    ;

    private byte code;

    private DtcValidity(byte code) {
        this.code = code;
    }

    /**
     * Has no separate unknown constant: 0x00 gives VALID, and every other byte falls through to
     * ERROR, whose own code is -1.
     */
    public static DtcValidity fromCode(byte code) {
        for (DtcValidity value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return ERROR;
    }

    public final byte getCode() {
        return code;
    }
}
