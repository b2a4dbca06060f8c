/*
 * Holds the whole payload of a DTC invalid notification as raw bytes, checking only its length on
 * decode and handing back a copy on encode.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x42</h5>
 * <h5>response code : none</h5>
 */
public class DtcInvalidNotification implements DppCommand {

    private byte[] rawData;

    @Override
    public final CommandType getType() {
        return CommandType.DTC_INVALID_NOTIFICATION;
    }

    @Override
    public final boolean decode(byte[] data) {
        // Payloads shorter than 19 bytes are refused with false; longer ones are kept whole, so a
        // 25-byte payload is stored as 25 bytes.
        if (data.length >= 19) {
            // Copies the input so later changes to the caller's array do not reach the stored
            // data.
            rawData = new byte[data.length];
            System.arraycopy(data, 0, rawData, 0, data.length);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final byte[] encode() {
        // Returns a fresh copy, so a caller writing into the result cannot alter rawData; rawData
        // must have been set by decode.
        byte[] data = new byte[rawData.length];
        System.arraycopy(rawData, 0, data, 0, rawData.length);
        return data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints only the length, for example DTC_INVALID_NOTIFICATION(dataLen=19), not the bytes
        // themselves.
        sb.append(getType().name()).append("(").append("dataLen=").append(rawData.length);
        sb.append(")");
        return sb.toString();
    }
}
