/*
 * Carries the two-byte notice that a CDDB update has finished: the first byte is read as a
 * CddbUpdateResult and the second is kept raw as extra. encode writes both back in the same order.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x7a</h5>
 * <h5>command code response : none</h5>
 */
public class UpdatingCddbFinished implements DppCommand {

    private CddbUpdateResult cddbResult;

    private byte extra;

    @Override
    public final CommandType getType() {
        return CommandType.UPDATING_CDDB_FINISHED;
    }

    @Override
    public final boolean decode(byte[] data) {
        // Exactly two bytes are required; other lengths return false and leave both fields
        // unchanged.
        if (data.length == 2) {
            // An unlisted byte such as 0x05 becomes UNKNOWN and is re-encoded as -1.
            cddbResult = CddbUpdateResult.fromCode(data[0]);
            extra = data[1];
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final byte[] encode() {
        byte[] data = new byte[2];
        // cddbResult must be set by decode before encoding.
        data[0] = cddbResult.getCode();
        data[1] = extra;
        return data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getType().name()).append("(").append(cddbResult).append(",");
        // extra is printed as a signed decimal, so 0x90 shows as -112.
        sb.append(extra).append(")");

        return sb.toString();
    }
}
