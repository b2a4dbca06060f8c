/*
 * Carries one byte naming the touch area to disable, turning it into a TouchArea on decode and
 * writing the area's code back on encode.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

/***
 * <h5>command code = 0x6f</h5>
 * <h5>response code : none</h5>
 */
public class DisableTouchEventRequest implements DppCommand {

    private TouchArea touchArea;

    @Override
    public final CommandType getType() {
        return CommandType.SEND_DISABLE_TOUCH_EVENT;
    }

    @Override
    public final boolean decode(byte[] data) {
        // Exactly one byte is accepted; other lengths return false and leave touchArea unchanged.
        if (data.length == 1) {
            // The byte is used as an index into the declaration order rather than matched against
            // codes, so 1 selects NOTIFICATION_AREA; only 0, 1 and 2 name a constant.
            touchArea = TouchArea.values()[data[0]];
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final byte[] encode() {
        byte[] data = new byte[1];
        // Needs touchArea set by decode first.
        data[0] = touchArea.getCode();
        return data;
    }
}
