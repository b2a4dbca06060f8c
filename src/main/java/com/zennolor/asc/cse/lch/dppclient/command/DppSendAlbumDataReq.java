/*
 * Carries one chunk of album data. The payload is a 4-byte header with two big-endian 16-bit
 * counters, start then end, followed by raw payload bytes of any length.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class DppSendAlbumDataReq implements DppCommand {
    private int start;
    private int end;
    private byte[] data;

    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.SEND_ALBUM_DATA_REQ;
    }

    @Override
    public final boolean decode(byte[] target) {
        if (target.length >= 4) {
            // Masking with 0xff stops sign extension: bytes 0x01 0x2C give (1 << 8) | 44 = 300,
            // and 0xFF 0xFF give 65535 rather than -1.
            start = ((target[0] & 0xff) << 8) | (target[1] & 0xff);
            end = ((target[2] & 0xff) << 8) | (target[3] & 0xff);
            // A 4-byte input is valid and yields an empty payload.
            data = new byte[target.length - 4];
            System.arraycopy(target, 4, data, 0, data.length);
            return true;
        }
        return false;
    }

    @Override
    public final byte[] encode() {
        // Mirrors decode, writing each counter high byte first and then the payload. Counter
        // values above 65535 lose their upper bits.
        byte[] target = new byte[4 + data.length];
        target[0] = (byte) ((start >> 8) & 0xff);
        target[1] = (byte) (start & 0xff);
        target[2] = (byte) ((end >> 8) & 0xff);
        target[3] = (byte) (end & 0xff);
        System.arraycopy(data, 0, target, 4, data.length);
        return target;
    }

    @Override
    public String toString() {
        String dataLen = data == null ? "null" : String.valueOf(data.length);
        return CommandType.SEND_ALBUM_DATA_REQ.name()
                + "(" + end + "/" + start
                + ", dataLen=" + dataLen + ")";
    }
}
