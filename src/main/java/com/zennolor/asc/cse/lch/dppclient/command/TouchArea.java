/*
 * Lists the touch areas a touch event can be disabled for, each with its one-byte code.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum TouchArea {
    /**
     * 入力エリア
     */
    KEYBOARD_AREA((byte) 0x00),
    /**
     * 通知エリア
     */
    NOTIFICATION_AREA((byte) 0x01),
    /**
     * 未定義
     */
    UNKNOWN((byte) 0x02);

    private final byte code;

    private TouchArea(byte code) {
        this.code = code;
    }

    /**
     * The code equals the constant's position in the declaration order.
     */
    public final byte getCode() {
        return code;
    }
}
