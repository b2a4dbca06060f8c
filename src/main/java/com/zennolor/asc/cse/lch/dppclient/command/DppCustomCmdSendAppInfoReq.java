/*
 * Wraps the app info data object as the send-app-info request command. Decode and encode pass
 * straight to DppAppInfo, which owns the byte layout, so this class only supplies the command
 * type.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;

public class DppCustomCmdSendAppInfoReq extends DppAppInfo implements DppCommand {

    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.SEND_APP_INFO_REQ;
    }

    @Override
    public final boolean decode(byte[] target) {
        return super.decode(target);
    }

    @Override
    public final byte[] encode() {
        return super.encode();
    }

    @Override
    public String toString() {
        // Log text is the command type followed by the parent's own text.
        return CommandType.SEND_APP_INFO_REQ + super.toString();
    }
}
