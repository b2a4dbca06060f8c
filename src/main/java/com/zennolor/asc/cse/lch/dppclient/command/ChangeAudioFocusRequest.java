/*
 * Carries the requested audio focus state as a one-byte payload: decode turns that byte into an
 * AudioFocusState, and encode writes the state's code back.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class ChangeAudioFocusRequest implements DppCommand {

    private AudioFocusState focusState;

    @Override
    public final CommandType getType() {
        return CommandType.CHANGE_AUDIO_FOCUS_REQ;
    }

    @Override
    public final boolean decode(byte[] data) {
        // Only a payload of exactly one byte is accepted; other lengths return false and leave
        // focusState as it was.
        if (data.length == 1) {
            focusState = AudioFocusState.fromCode(data[0]);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final byte[] encode() {
        byte[] data = new byte[1];
        // Reads the enum's package-visible code, so focusState must already be set, by decode
        // here, before encoding.
        data[0] = focusState.code;
        return data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getType().name()).append("(");
        // Shows the constant name, for example CHANGE_AUDIO_FOCUS_REQ(GRANTED); needs focusState
        // set, as encode does.
        sb.append(focusState.name());
        sb.append(")");

        return sb.toString();
    }
}
