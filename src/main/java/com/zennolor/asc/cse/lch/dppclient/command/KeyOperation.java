/*
 * Converts the key byte of a key notification to MENU, BACK or UNKNOWN, pairing each constant with
 * the matching KeyType.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

import com.zennolor.asc.cse.lch.dppclient.data.KeyType;

public enum KeyOperation {
    /**
     * MENU
     */
    MENU((byte) 0x00, KeyType.MENU),
    /**
     * BACK
     */
    BACK((byte) 0x01, KeyType.BACK),
    /**
     * 未定義
     */
    UNKNOWN((byte) 0xff, KeyType.UNKNOWN),
    ;

    /**
     * Wire byte; UNKNOWN's 0xff is stored as -1 after the cast.
     */
    private byte code;
    private KeyType keyType;

    private KeyOperation(byte code, KeyType keyType) {
        this.code = code;
        this.keyType = keyType;
    }

    /**
     * Linear scan; any byte other than 0 or 1, such as 0x02, yields UNKNOWN.
     */
    public static KeyOperation fromCode(byte code) {
        for (KeyOperation op : values()) {
            if (code == op.code) {
                return op;
            }
        }
        return UNKNOWN;
    }

    public final byte getCode() {
        return code;
    }
}
