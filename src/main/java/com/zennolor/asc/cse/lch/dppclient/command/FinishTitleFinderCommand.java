/*
 * Carries a single status byte for ending title finder processing, stored as-is with no enum
 * mapping on either decode or encode.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x7c</h5>
 * <h5>response code : none</h5>
 */
public class FinishTitleFinderCommand implements DppCommand {

    private byte status;

    @Override
    public final CommandType getType() {
        return CommandType.COMMAND_FINISH_TITLE_FINDER;
    }

    @Override
    public final boolean decode(byte[] data) {
        // Exactly one byte is accepted; any other length returns false and leaves status
        // unchanged.
        if (data.length == 1) {
            status = data[0];
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final byte[] encode() {
        byte[] data = new byte[1];
        // Before any decode, status is 0, so encode writes a single 0x00.
        data[0] = status;
        return data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The byte is appended as a signed decimal, so a status of 0xff prints as -1.
        sb.append(getType().name()).append("(").append(status).append(")");
        return sb.toString();
    }
}
