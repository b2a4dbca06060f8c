/*
 * Wraps the navigation info data object as the send-navi-info request command. Decode and encode
 * pass straight to DppNaviInfo, which owns the byte format, so this class only supplies the
 * command type.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;

public class DppCustomCmdSendNaviInfoReq extends DppNaviInfo implements DppCommand {

    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.SEND_NAVI_INFO_REQ;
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
        // Log text is the type name followed by the parent's own text.
        return CommandType.SEND_NAVI_INFO_REQ.name() + super.toString();
    }
}
