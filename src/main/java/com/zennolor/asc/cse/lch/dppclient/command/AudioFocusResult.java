/*
 * Maps the one-byte result of an audio focus change to OK, NG or UNKNOWN, and turns a constant
 * back into its byte through the package-visible code field.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum AudioFocusResult {
    /**
     * 実行
     */
    OK((byte) 0x00),
    /**
     * 未実行
     */
    NG((byte) 0x01),

    /**
     * その他
     */
    UNKNOWN((byte) -1),
    ;

    byte code;

    private AudioFocusResult(byte code) {
        this.code = code;
    }

    /**
     * Scans the constants in declaration order, so any byte other than 0 or 1 ends as UNKNOWN
     * rather than null.
     */
    public static AudioFocusResult fromCode(byte code) {
        for (AudioFocusResult value : values()) {
            if (code == value.code) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
