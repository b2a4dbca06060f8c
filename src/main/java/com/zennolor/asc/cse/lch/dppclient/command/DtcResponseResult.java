/*
 * Converts the first byte of a DTC invalid response to VALID, INVALID or UNKNOWN and back.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x43</h5>
 */

public enum DtcResponseResult {
    /**
     * 指定DTC情報は有効
     */
    VALID((byte) 0x00),
    /**
     * 指定DTC情報は無効
     */
    INVALID((byte) 0x01),
    /**
     * その他
     */
    UNKNOWN((byte) -1),
    ;

    private byte code;

    private DtcResponseResult(byte code) {
        this.code = code;
    }

    /**
     * Any byte other than 0 or 1 gives UNKNOWN, which re-encodes as -1, so an unlisted byte such
     * as 0x07 is not sent back unchanged.
     */
    public static DtcResponseResult fromCode(byte code) {
        for (DtcResponseResult data : values()) {
            if (data.code == code) {
                return data;
            }
        }
        return UNKNOWN;
    }

    /**
     * UNKNOWN gives -1.
     */
    public final byte getCode() {
        return code;
    }
}
