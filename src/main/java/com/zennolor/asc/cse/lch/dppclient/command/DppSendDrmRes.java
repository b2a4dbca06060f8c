/*
 * Response carrying DRM data, which decode reads into the fields and encode rebuilds byte for
 * byte. The payload is an 8-byte header followed by up to 64 data bytes and an optional trailing
 * extra byte. The header holds start and end as big-endian 16-bit values, then the result, detail
 * and request-type codes, then a data length.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class DppSendDrmRes implements DppCommand {
    private int start;
    private int end;
    private DrmResult state;
    private DrmDetailResult detail;
    private DrmRequestType requestType;
    private byte[] data;
    private byte extra = 0;
    /**
     * Records whether a byte followed the data, so that encode knows to append it.
     */
    private boolean hasExtra = false;

    // ================================================================================
    // Override Methods
    // ================================================================================
    @Override
    public final CommandType getType() {
        return CommandType.SEND_DRM_RES;
    }

    @Override
    public final boolean decode(byte[] target) {
        if (target.length >= 8) {
            start = ((target[0] & 0xff) << 8) | (target[1] & 0xff);
            end = ((target[2] & 0xff) << 8) | (target[3] & 0xff);
            state = DrmResult.fromCode(target[4]);
            detail = DrmDetailResult.fromCode(target[5]);
            requestType = DrmRequestType.fromCode(target[6]);
            // The length byte is read unsigned, giving 0 to 255.
            int dataSize = target[7] & 0xff;
            // For example, a dataSize of 3 needs at least 11 bytes. Exactly 11 gives no extra,
            // while 12 or more sets extra to target[11] and ignores anything after it. Sizes above
            // 64 fail.
            if (dataSize <= 64 && target.length >= dataSize + 8) {
                data = new byte[dataSize];
                System.arraycopy(target, 8, data, 0, data.length);
                if (target.length > dataSize + 8) {
                    hasExtra = true;
                    extra = target[dataSize + 8];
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
            target = new byte[8 + data.length + 1];
        } else {
            target = new byte[8 + data.length];
        }
        target[0] = (byte) ((start >> 8) & 0xff);
        target[1] = (byte) (start & 0xff);
        target[2] = (byte) ((end >> 8) & 0xff);
        target[3] = (byte) (end & 0xff);
        // DrmResult has no getter, so its package-private code field is read directly.
        target[4] = state.code;
        target[5] = detail.getCode();
        target[6] = requestType.getCode();
        // Decode caps data at 64 bytes, so the length fits in this one byte.
        target[7] = (byte) (data.length & 0xff);
        System.arraycopy(data, 0, target, 8, data.length);

        if (hasExtra) {
            target[8 + data.length] = extra;
        }
        return target;
    }

    @Override
    public String toString() {
        return CommandType.SEND_DRM_RES.name()
                + "(" + start + "/" + end
                + ", State=" + state.name() + "/" + detail
                + ", ReceivedId=" + requestType.name()
                + ", dataLen=" + data.length
                + ")";
    }
}
