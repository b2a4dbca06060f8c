/*
 * Reply to the navigation info request, exactly two bytes long: a result code mapped through
 * NaviInfoResult and a detail byte stored unchanged. Encode writes both back in that order.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class DppSendNaviInfoRes implements DppCommand {
    private NaviInfoResult result;
    private byte detail;

    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.SEND_NAVI_INFO_RES;
    }

    @Override
    public final boolean decode(byte[] target) {
        if (target.length == 2) {
            // Codes outside the enum become UNKNOWN and re-encode as 0xFF.
            result = NaviInfoResult.fromCode(target[0]);
            detail = target[1];
            return true;
        }
        return false;
    }

    @Override
    public final byte[] encode() {
        // The result is null until a successful decode.
        return new byte[]{result.getCode(), detail};
    }

    @Override
    public String toString() {
        return CommandType.SEND_NAVI_INFO_RES.name()
                + "(" + result + "," + detail + ")";
    }

}
