/*
 * Exposes the touch event data object as a TOUCH_EVENT command, handing decode and encode
 * unchanged to DppTouchEvent, which holds the byte format.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;

public class DppCustomCmdTouchEvent extends DppTouchEvent implements DppCommand {
    @Override
    public final CommandType getType() {
        return CommandType.TOUCH_EVENT;
    }

    @Override
    public final boolean decode(byte[] target) {
        return super.decode(target);
    }

    @Override
    public final byte[] encode() {
        return super.encode();
    }
}
