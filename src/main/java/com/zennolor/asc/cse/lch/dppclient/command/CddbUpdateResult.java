/*
 * Converts the one-byte CDDB update outcome to SUCCEED, FAILED or UNKNOWN and back, for use as the
 * first payload byte of UpdatingCddbFinished.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum CddbUpdateResult {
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

    private CddbUpdateResult(byte code) {
        this.code = code;
    }

    /**
     * Any byte other than 0 or 1 resolves to UNKNOWN, whose own code is -1 (0xff on the wire).
     */
    public static CddbUpdateResult fromCode(byte code) {
        for (CddbUpdateResult data : values()) {
            if (code == data.code) {
                return data;
            }
        }
        return UNKNOWN;
    }

    /**
     * Inverse of fromCode for listed bytes; UNKNOWN gives -1.
     */
    public final byte getCode() {
        return code;
    }
}
