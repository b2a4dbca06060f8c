/*
 * Requests DRM data with five bytes: a big-endian 16-bit start and end, then a request-type code
 * from DrmRequestType. Encode writes them back in the same order.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class DppSendDrmReq implements DppCommand {
    private int start;
    private int end;
    private DrmRequestType type;

    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.SEND_DRM_REQ;
    }

    @Override
    public final boolean decode(byte[] target) {
        if (target.length == 5) {
            // Each counter takes two bytes, high byte first, so 0x00 0x05 reads as 5.
            start = ((target[0] & 0xff) << 8) | (target[1] & 0xff);
            end = ((target[2] & 0xff) << 8) | (target[3] & 0xff);
            // Codes outside the enum map to UNKNOWN, which encodes back as 0xFF.
            type = DrmRequestType.fromCode(target[4]);
            return true;
        }
        return false;
    }

    @Override
    public final byte[] encode() {
        return new byte[]{
                (byte) ((start >> 8) & 0xff), (byte) (start & 0xff),
                (byte) ((end >> 8) & 0xff), (byte) (end & 0xff),
                type.getCode()
        };
    }

    @Override
    public String toString() {
        // The type must be set here too, since name() is called on it.
        return CommandType.SEND_DRM_REQ.name()
                + "(" + start + " - " + end + ", " + type.name() + ")";
    }

}
