/*
 * Carries the six-byte answer to a TOC data request: two 16-bit big-endian numbers, major then
 * minor, a result byte read through TocDataResult, and one extra byte kept raw. decode and encode
 * handle the same fixed layout in the same order.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x72</h5>
 * <h5>command code response = 0x73</h5>
 */
public class SendTocDataResponse implements DppCommand {

    private int major;
    private int minor;

    private TocDataResult result;
    private byte extra;

    @Override
    public final CommandType getType() {
        return CommandType.SEND_TOC_DATA_RES;
    }

    @Override
    public final boolean decode(byte[] data) {
        // Exactly six bytes are accepted; other lengths return false and leave all fields
        // unchanged.
        if (data.length == 6) {
            // Masking stops sign extension: 0x00 0x90 gives 144, where an unmasked 0x90 would give
            // -112.
            major = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
            minor = ((data[2] & 0xff) << 8) | (data[3] & 0xff);

            // An unlisted result byte becomes UNKNOWN, so it re-encodes as -1.
            result = TocDataResult.fromCode(data[4]);
            // Stored unchanged and written back as-is.
            extra = data[5];

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final byte[] encode() {
        byte[] data = new byte[6];

        // Only the low 16 bits of each number are written; result must be set by decode first.
        data[0] = (byte) ((major >> 8) & 0xff);
        data[1] = (byte) (major & 0xff);
        data[2] = (byte) ((minor >> 8) & 0xff);
        data[3] = (byte) (minor & 0xff);
        data[4] = result.getCode();
        data[5] = extra;

        return data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints minor before major, then the result name and extra as a signed decimal.
        sb.append(getType().name()).append("(").append(minor).append("/").append(major);
        sb.append(",").append(result);
        sb.append(",").append(extra).append(")");

        return sb.toString();
    }
}
