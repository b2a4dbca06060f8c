/*
 * A command with no payload for STARTUP_SEND_ALBUM_REQ: encode gives an empty array and decode
 * accepts only an empty one.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x75</h5>
 * <h5>response code = 0x76</h5>
 */
public class StartupSendAlbumRequest implements DppCommand {

    @Override
    public final CommandType getType() {
        return CommandType.STARTUP_SEND_ALBUM_REQ;
    }

    @Override
    public final boolean decode(byte[] data) {
        // Any non-empty payload returns false; a null array throws NullPointerException.
        return data.length == 0;
    }

    @Override
    public final byte[] encode() {
        return new byte[0];
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getType().name()).append(super.toString());
        return sb.toString();
    }
}
