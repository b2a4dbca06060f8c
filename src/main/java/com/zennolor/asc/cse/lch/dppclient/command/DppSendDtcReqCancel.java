/*
 * Cancels a pending DTC request. It carries no payload, so decode accepts only a zero-length
 * array, and encode always produces an empty one.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class DppSendDtcReqCancel implements DppCommand {
    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.SEND_DTC_REQ_CANCEL;
    }

    @Override
    public final boolean decode(byte[] target) {
        // Any byte present makes decode return false, and no state is kept.
        return target.length == 0;
    }

    @Override
    public final byte[] encode() {
        return new byte[0];
    }

    @Override
    public String toString() {
        return CommandType.SEND_DTC_REQ_CANCEL.name();
    }
}
