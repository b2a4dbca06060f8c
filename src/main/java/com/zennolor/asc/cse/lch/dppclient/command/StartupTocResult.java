/*
 * Converts the result byte of a TOC startup response to one success case, two distinct failure
 * cases or UNKNOWN, and back.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum StartupTocResult {
    /**
     * 正常完了
     */
    SUCCEED((byte) 0x00),
    /**
     * 異常終了
     */
    FAILED_NO_NOTITLE_TOC_FOUND((byte) 0x01),
    /**
     * 異常終了
     */
    FAILED_NOTITLE_TOC_NOT_CREATABLE((byte) 0x02),
    /**
     * その他(未定義)
     */
    UNKNOWN((byte) 0xff),
    ;

    /**
     * UNKNOWN's 0xff is stored as -1 after the cast.
     */
    private byte code;

    private StartupTocResult(byte code) {
        this.code = code;
    }

    /**
     * Linear scan; any byte outside 0 to 2, for example 0x03, yields UNKNOWN.
     */
    public static StartupTocResult fromCode(byte code) {
        for (StartupTocResult result : values()) {
            if (code == result.code) {
                return result;
            }
        }
        return UNKNOWN;
    }

    public final byte getCode() {
        return code;
    }
}
