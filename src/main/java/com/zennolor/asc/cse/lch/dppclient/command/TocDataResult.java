/*
 * Converts the result byte of a TOC data response to SUCCEED, FAILED or UNKNOWN and back.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum TocDataResult {
    /**
     * 正常完了
     */
    SUCCEED((byte) 0x00),
    /**
     * 異常
     */
    FAILED((byte) 1),
    /**
     * 未定義
     */
    UNKNOWN((byte) -1),
    ;

    private byte code;

    private TocDataResult(byte code) {
        this.code = code;
    }

    /**
     * Any byte other than 0 or 1, for example 0x02, yields UNKNOWN, whose own code is -1.
     */
    public static TocDataResult fromCode(byte code) {
        for (TocDataResult result : values()) {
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
