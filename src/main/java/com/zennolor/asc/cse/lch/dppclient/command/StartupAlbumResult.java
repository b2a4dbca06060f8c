/*
 * Converts the result byte of an album startup response to SUCCEED, FAILED or UNKNOWN and back.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum StartupAlbumResult {
    /**
     * 正常完了
     */
    SUCCEED((byte) 0x00),
    /**
     * 失敗
     */
    FAILED((byte) 0x01),
    /**
     * 未定義
     */
    UNKNOWN((byte) 0xff),
    ;

    /**
     * UNKNOWN's 0xff is stored as -1 after the cast.
     */
    private byte code;

    private StartupAlbumResult(byte code) {
        this.code = code;
    }

    /**
     * Any byte other than 0 or 1, such as 0x03, yields UNKNOWN.
     */
    public static StartupAlbumResult fromCode(byte code) {
        for (StartupAlbumResult result : values()) {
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
