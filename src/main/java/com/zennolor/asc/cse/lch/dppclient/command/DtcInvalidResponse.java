/*
 * Carries the two-byte answer to a DTC invalid notification: the first byte becomes a
 * DtcResponseResult and the second a DtcValidity, and encode writes both codes back in that order.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x42</h5>
 * <h5>response code = 0x43</h5>
 */
public class DtcInvalidResponse implements DppCommand {

    private DtcResponseResult responseResult;

    private DtcValidity validity;

    @Override
    public final CommandType getType() {
        return CommandType.DTC_INVALID_RESPONSE;
    }

    @Override
    public final boolean decode(byte[] data) {
        // Exactly two bytes are required; other lengths return false and leave both fields as they
        // were.
        if (data.length == 2) {
            responseResult = DtcResponseResult.fromCode(data[0]);
            // Any second byte other than 0 maps to ERROR, so 0x05 decodes as ERROR and is
            // re-encoded as 0xff.
            validity = DtcValidity.fromCode(data[1]);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final byte[] encode() {
        byte[] data = new byte[2];

        // Both fields must be set by decode before encoding.
        data[0] = responseResult.getCode();
        data[1] = validity.getCode();

        return data;
    }
}
