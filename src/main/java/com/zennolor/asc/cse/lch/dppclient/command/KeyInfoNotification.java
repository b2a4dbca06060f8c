/*
 * Carries a key event as two bytes: the first names the key through KeyOperation and the second
 * its state through KeyState. decode fills both fields from an exact two-byte payload, and encode
 * writes their codes back in the same order.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

import com.zennolor.asc.cse.lch.dppclient.data.KeyState;

/***
 * <h5>command code = 0x6a</h5>
 * <h5>response code : none</h5>
 */
public class KeyInfoNotification implements DppCommand {

    private KeyOperation keyOperation;

    private KeyState keyState;

    @Override
    public final CommandType getType() {
        return CommandType.KEY_INFO_NOTIFICATION;
    }

    @Override
    public final boolean decode(byte[] data) {
        // Exactly two bytes are required; other lengths return false and leave both fields
        // unchanged.
        if (data.length == 2) {
            // Unlisted key bytes become UNKNOWN, so 0x05 is re-encoded as 0xff.
            keyOperation = KeyOperation.fromCode(data[0]);
            keyState = KeyState.fromCode(data[1]);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final byte[] encode() {
        byte[] data = new byte[2];
        // Both fields must be set by decode before encoding.
        data[0] = keyOperation.getCode();
        data[1] = keyState.getCode();
        return data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getType().name()).append("(");
        // Appends each enum through its toString, for example KEY_INFO_NOTIFICATION(MENU,...).
        sb.append(keyOperation).append(",").append(keyState);
        sb.append(")");

        return sb.toString();
    }
}
