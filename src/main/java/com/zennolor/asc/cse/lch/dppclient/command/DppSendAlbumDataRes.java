/*
 * Reply to an album data chunk. It is exactly six bytes: two big-endian 16-bit counters (start,
 * end), a result code mapped through AlbumDataResult, and a raw detail byte.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class DppSendAlbumDataRes implements DppCommand {
    private int start;
    private int end;
    private AlbumDataResult result;
    private byte detail;

    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.SEND_ALBUM_DATA_RES;
    }

    @Override
    public final boolean decode(byte[] target) {
        if (target.length == 6) {
            start = ((target[0] & 0xff) << 8) | (target[1] & 0xff);
            end = ((target[2] & 0xff) << 8) | (target[3] & 0xff);
            // Codes that match no AlbumDataResult become UNKNOWN, so re-encoding such a code
            // writes 0xFF instead of the original byte.
            result = AlbumDataResult.fromCode(target[4]);
            detail = target[5];
            return true;
        }
        return false;
    }

    @Override
    public final byte[] encode() {
        // Uses the same six-byte layout as decode. The result is null until a successful decode,
        // so that decode must come first.
        return new byte[]{
                (byte) ((start >> 8) & 0xff), (byte) (start & 0xff),
                (byte) ((end >> 8) & 0xff), (byte) (end & 0xff),
                result.getCode(), detail
        };
    }

    @Override
    public String toString() {
        return CommandType.SEND_ALBUM_DATA_RES.name()
                + "(" + end + "/" + start + "," + result + "," + detail + ")";
    }
}
