/*
 * Carries the two-byte answer to an album startup request: the first byte is read as a
 * StartupAlbumResult and the second is kept raw as extra. encode writes both back in the same
 * order.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x75</h5>
 * <h5>response code = 0x76</h5>
 */
public class StartupSendAlbumResponse implements DppCommand {

    private StartupAlbumResult albumResult;
    private byte extra;

    @Override
    public final CommandType getType() {
        return CommandType.STARTUP_SEND_ALBUM_RES;
    }

    @Override
    public final boolean decode(byte[] data) {
        // Exactly two bytes are required; other lengths return false and leave both fields
        // unchanged.
        if (data.length == 2) {
            // An unlisted byte such as 0x05 becomes UNKNOWN and is re-encoded as 0xff.
            albumResult = StartupAlbumResult.fromCode(data[0]);
            extra = data[1];

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final byte[] encode() {
        byte[] data = new byte[2];

        // albumResult must be set by decode before encoding.
        data[0] = albumResult.getCode();
        data[1] = extra;

        return data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getType().name()).append("(").append(albumResult).append(",");
        // extra is printed as a signed decimal, so 0x80 shows as -128.
        sb.append(extra).append(")");

        return sb.toString();
    }
}
