/*
 * Carries the result of an audio focus change as a one-byte payload: decode turns the byte into an
 * AudioFocusResult, encode writes that result's code back, and toString prints it by name.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x53</h5>
 * <h5>command code response = 0x52</h5>
 */

public class ChangeAudioFocusResponse implements DppCommand {

    private AudioFocusResult focusResult;

    @Override
    public final CommandType getType() {
        return CommandType.CHANGE_AUDIO_FOCUS_RES;
    }

    @Override
    public final boolean decode(byte[] data) {
        // Exactly one byte is required; any other length returns false without touching
        // focusResult.
        if (data.length == 1) {
            // An unlisted byte such as 0x05 becomes UNKNOWN, and encode would then send -1 instead
            // of 0x05.
            focusResult = AudioFocusResult.fromCode(data[0]);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final byte[] encode() {
        byte[] data = new byte[1];
        // Uses the enum's package-visible code field; focusResult must have been set by decode
        // first.
        data[0] = focusResult.code;
        return data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getType().name()).append("(");
        sb.append(focusResult.name());
        sb.append(")");

        return sb.toString();
    }
}
