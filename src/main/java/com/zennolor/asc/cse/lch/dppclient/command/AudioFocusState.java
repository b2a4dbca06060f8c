/*
 * Maps the one-byte audio focus state to GRANTED, ABANDONED or UNKNOWN, and turns a constant back
 * into its byte through the package-visible code field.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum AudioFocusState {
    /**
     * フォーカス獲得
     */
    GRANTED((byte) 0x00),

    /**
     * フォーカス放棄
     */
    ABANDONED((byte) 0x01),

    UNKNOWN((byte) -1),
    ;

    byte code;

    private AudioFocusState(byte code) {
        this.code = code;
    }

    /**
     * Linear scan over the constants; any byte other than 0 or 1 yields UNKNOWN, so a caller never
     * gets null.
     */
    public static AudioFocusState fromCode(byte code) {
        for (AudioFocusState value : values()) {
            if (code == value.code) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
