/*
 * Carries TOC data with a four-byte header of two 16-bit big-endian numbers, major then minor,
 * followed by a payload of any length. decode splits an incoming array into these parts and encode
 * joins them back, so the two are inverse for values up to 65535.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x72</h5>
 * <h5>command code response = 0x73</h5>
 */
public class SendTocDataRequest implements DppCommand {

    private int major;

    private int minor;

    private byte[] payload;

    @Override
    public final CommandType getType() {
        return CommandType.SEND_TOC_DATA_REQ;
    }

    @Override
    public final boolean decode(byte[] data) {
        // At least the four header bytes are needed; exactly four gives an empty payload.
        if (data.length < 4) {
            return false;
        }

        // Masking with 0xff stops sign extension: bytes 0x01 0x82 give (1 << 8) | 130 = 386, while
        // an unmasked 0x82 would become -126.
        major = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
        minor = ((data[2] & 0xff) << 8) | (data[3] & 0xff);

        // Copies everything after the header, so a 10-byte input yields a 6-byte payload.
        payload = new byte[data.length - 4];
        System.arraycopy(data, 4, payload, 0, payload.length);

        return true;
    }

    @Override
    public final byte[] encode() {
        // payload must be set by decode before encoding.
        byte[] data = new byte[4 + payload.length];

        // Only the low 16 bits are written, so a major of 65536 goes out as 0x00 0x00.
        data[0] = (byte) ((major >> 8) & 0xff);
        data[1] = (byte) (major & 0xff);
        data[2] = (byte) ((minor >> 8) & 0xff);
        data[3] = (byte) (minor & 0xff);
        System.arraycopy(payload, 0, data, 4, payload.length);

        return data;
    }

    @Override
    public String toString() {
        // Handles a payload not yet set by printing null instead of a length.
        final String dataInfo = (payload == null ? "null" : String.valueOf(payload.length));
        // Prints minor before major, for example SEND_TOC_DATA_REQ(5/258, dataLen=6).
        return getType().name() + "(" + minor + "/" + major + ", dataLen=" + dataInfo + ")";
    }
}
