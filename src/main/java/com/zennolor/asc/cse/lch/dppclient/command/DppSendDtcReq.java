/*
 * Requests DTC data with five bytes: big-endian 16-bit start and end counters, then a request-type
 * code from DtcRequestType. Encode writes the same layout back.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class DppSendDtcReq implements DppCommand {
    /**
     * Start and end default to 1, so a fresh instance encodes them as 0x00 0x01 0x00 0x01. The
     * request type has no default and is null until decode sets it.
     */
    private int start = 1;
    private int end = 1;
    private DtcRequestType requestType;

    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.SEND_DTC_REQ;
    }

    @Override
    public final boolean decode(byte[] target) {
        if (target.length == 5) {
            start = ((target[0] & 0xff) << 8) | (target[1] & 0xff);
            end = ((target[2] & 0xff) << 8) | (target[3] & 0xff);
            // Unknown codes map to UNKNOWN (0xFF).
            requestType = DtcRequestType.fromCode(target[4]);
            return true;
        }
        return false;
    }

    @Override
    public final byte[] encode() {
        return new byte[]{
                (byte) ((start >> 8) & 0xff), (byte) (start & 0xff),
                (byte) ((end >> 8) & 0xff), (byte) (end & 0xff),
                requestType.getCode()
        };
    }

    @Override
    public String toString() {
        return CommandType.SEND_DTC_REQ.name()
                + "(" + start + " - " + end
                + ". requestId=" + requestType.name()
                + ")";
    }
}
