/*
 * Converts the operation byte of a track notification to TRACK_UP, TRACK_DOWN or UNKNOWN, pairing
 * each constant with the matching KeyType.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

import com.zennolor.asc.cse.lch.dppclient.data.KeyType;

public enum TrackOperation {
    /**
     * トラックUP
     */
    TRACK_UP((byte) 0x00, KeyType.TRACK_UP),
    /**
     * トラックDOWN
     */
    TRACK_DOWN((byte) 0x01, KeyType.TRACK_DOWN),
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

    private TrackOperation(byte code, KeyType keyType) {
        this.code = code;
        this.keyType = keyType;
    }

    /**
     * Linear scan; any byte other than 0 or 1, such as 0x02, yields UNKNOWN.
     */
    public static TrackOperation fromCode(byte code) {
        for (TrackOperation op : values()) {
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
