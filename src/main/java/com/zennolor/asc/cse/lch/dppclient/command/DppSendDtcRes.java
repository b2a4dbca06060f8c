/*
 * Response carrying DTC data, with a 13-byte header. Bytes 0 to 3 hold start and end as big-endian
 * 16-bit values, bytes 4 and 5 hold the result and detail codes, bytes 6 to 10 hold a five-byte
 * date, byte 11 holds the request type and byte 12 holds a data length. Up to 64 data bytes
 * follow, then an optional extra byte that encode reproduces.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

import android.text.format.DateFormat;

import java.util.Calendar;

public class DppSendDtcRes implements DppCommand {
    private static final String TAG = DppSendDtcRes.class.getSimpleName();

    private int start;
    private int end;
    private DtcResult state;
    private DtcDetailResult detail;
    private Calendar date;
    private DtcRequestType requestType;
    private byte[] data;
    private byte extra = 0;
    private boolean hasExtra = false;

    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.SEND_DTC_RES;
    }

    @Override
    public final boolean decode(byte[] target) {
        if (target.length >= 13) {
            start = ((target[0] & 0xff) << 8) | (target[1] & 0xff);
            end = ((target[2] & 0xff) << 8) | (target[3] & 0xff);
            state = DtcResult.fromCode(target[4]);
            detail = DtcDetailResult.fromCode(target[5]);
            // Date bytes 6 to 10 are skipped, so this holds the device clock at decode time rather
            // than anything that was sent.
            date = Calendar.getInstance();
            requestType = DtcRequestType.fromCode(target[11]);
            int dataSize = target[12] & 0xff;
            // For example, a dataSize of 2 needs 15 bytes. Exactly 15 gives no extra, while 16
            // sets extra from index 15. A size byte above 64 fails.
            if (dataSize <= 64 && target.length >= 13 + dataSize) {
                data = new byte[dataSize];
                System.arraycopy(target, 13, data, 0, data.length);

                if (target.length > 13 + data.length) {
                    extra = target[13 + data.length];
                    hasExtra = true;
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public final byte[] encode() {
        byte[] target;
        if (hasExtra) {
            target = new byte[13 + data.length + 1];
        } else {
            target = new byte[13 + data.length];
        }
        target[0] = (byte) ((start >> 8) & 0xff);
        target[1] = (byte) (start & 0xff);
        target[2] = (byte) ((end >> 8) & 0xff);
        target[3] = (byte) (end & 0xff);
        target[4] = state.code;
        target[5] = detail.getCode();
        // Date field is sent as zeros
        System.arraycopy(new byte[]{0x00, 0x00, 0x00, 0x00, 0x00}, 0, target, 6, 5);
        target[11] = requestType.getCode();
        // Decode caps data at 64 bytes, so its length fits in this single byte.
        target[12] = (byte) (data.length & 0xff);
        System.arraycopy(data, 0, target, 13, data.length);

        if (hasExtra) {
            target[13 + data.length] = extra;
        }
        return target;
    }

    @Override
    public String toString() {
        // The pattern uses hh, a 12-hour hour, and writes no AM/PM marker.
        String log = CommandType.SEND_DTC_RES.name()
                + "(" + start + "/" + end
                + ", State=" + state.name() + "/" + detail
                + ", Date=" + DateFormat.format("yyMMddhhmm", date)
                + ", ReceivedDataId=" + requestType;

        // Data stays null until a decode succeeds, so the length is added only when it is present.
        if (data != null) {
            log += ", dataLen = " + data.length + ")";
        } else {
            log += ")";
        }
        return log;
    }

}
