/*
 * Holds a touch gesture and converts it to and from a byte record. Byte 0 is the gesture type,
 * bytes 1 to 6 are a header, and byte 7 is a point count. Five bytes follow per point: phase, x
 * high, x low, y high, y low. A parcel carries a length int and then that record, and the parcel
 * constructor decodes it.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DppTouchEvent
        implements Parcelable {
    public static final Parcelable.Creator<DppTouchEvent> CREATOR = new DppTouchEventCreator();

    /**
     * Starts as six zero bytes, so toString and encode always have a header, even before decode.
     */
    private byte[] header = new byte[6];
    private List<TouchPoint> points;
    private DppGestureType type;

    public DppTouchEvent() {
    }

    public DppTouchEvent(Parcel in) {
        byte[] _buff = readLengthPrefixedBytes(in);
        decode(_buff);
    }

    private static byte[] readLengthPrefixedBytes(Parcel in) {
        int _len = in.readInt();
        if (_len < 0 || _len > in.dataAvail()) {
            throw new BadParcelableException("Invalid array length: " + _len);
        }
        byte[] _buff = new byte[_len];
        in.readByteArray(_buff);
        return _buff;
    }

    /**
     * Combines header bytes 0–1 and 2–3 into two unsigned 16-bit values. For example, 00 64 01 2C
     * gives {100, 300}.
     */
    private int[] getType() {
        return new int[]{(header[0x00] & 0xFF) << 8 | header[0x01] & 0xFF,
                (header[0x02] & 0xFF) << 8 | header[0x03] & 0xFF};
    }

    public boolean decode(byte[] buff) {
        // A valid record has at least 8 bytes, and its tail is a whole number of 5-byte entries.
        // Otherwise the method returns false and leaves the fields unchanged. For example, an
        // 18-byte record holds 2 entries, while a 20-byte one is rejected.
        if (buff.length >= 8 && (buff.length - 8) % 5 == 0) {
            type = DppGestureType.fromCode(buff[0]);
            header[0x00] = buff[1];
            header[0x01] = buff[2];
            header[0x02] = buff[3];
            header[0x03] = buff[4];
            header[0x04] = buff[5];
            header[0x05] = buff[6];
            // The count byte is signed, so values of 0x80 and above yield no points. The count is
            // capped at the number of entries present, so a count of 1 in an 18-byte record reads
            // only one point.
            int _phases_count = Math.min(buff[7], (buff.length - 8) / 5);
            points = new ArrayList<TouchPoint>();
            for (int _i = 0; _i < _phases_count; _i++) {
                DppTouchPhase _phase = DppTouchPhase.fromCode(buff[_i * 5 + 8 + 0]);
                // Coordinates are unsigned 16-bit big-endian. For example, 01 2C gives 300.
                int _x = ((buff[_i * 5 + 8 + 1] & 0xFF) << 8) + (buff[_i * 5 + 8 + 2] & 0xFF);
                int _y = ((buff[_i * 5 + 8 + 3] & 0xFF) << 8) + (buff[_i * 5 + 8 + 4] & 0xFF);
                TouchPoint _touch_point = new TouchPoint(_phase, _x, _y);
                points.add(_touch_point);
            }
            return true;
        } else {
            return false;
        }
    }

    public byte[] encode() {
        // The length follows the point count. Byte 7 stores only its low 8 bits, so more than 255
        // points write a count that no longer matches.
        byte[] _buff = new byte[points.size() * 5 + 8];
        _buff[0] = type.getCode();
        _buff[1] = header[0x00];
        _buff[2] = header[0x01];
        _buff[3] = header[0x02];
        _buff[4] = header[0x03];
        _buff[5] = header[0x04];
        _buff[6] = header[0x05];
        _buff[7] = (byte) points.size();
        for (int _i = 0; _i < points.size(); _i++) {
            int _x = points.get(_i).x;
            int _y = points.get(_i).y;

            _buff[_i * 5 + 8 + 0] = points.get(_i).phase.getCode();
            // Only the low 16 bits of each coordinate are kept. For example, x = 70000 (0x11170)
            // is written as 11 70, which decodes to 4464.
            _buff[_i * 5 + 8 + 1] = (byte) ((_x >> 8) & 0xFF);
            _buff[_i * 5 + 8 + 2] = (byte) (_x & 0xFF);
            _buff[_i * 5 + 8 + 3] = (byte) ((_y >> 8) & 0xFF);
            _buff[_i * 5 + 8 + 4] = (byte) (_y & 0xFF);
        }
        return _buff;
    }

    public final List<TouchPoint> getPoints() {
        return points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder _b1 = new StringBuilder();
        // FLICK shows both 16-bit values from getType, and PINCH shows only the first. Other
        // gestures list the raw header bytes.
        if (type == DppGestureType.FLICK) {
            int[] _t = getType();
            _b1.append('(');
            _b1.append(type);
            _b1.append(',');
            _b1.append(_t[0]);
            _b1.append(',');
            _b1.append(_t[1]);
            _b1.append(')');
        } else if (type == DppGestureType.PINCH) {
            int[] _t = getType();
            _b1.append('(');
            _b1.append(type);
            _b1.append(',');
            _b1.append(_t[0]);
            _b1.append(')');
        } else {
            if (header != null) {
                _b1.append('{');
                for (byte _d : header) {
                    // A length above 1 means an element already follows the opening brace, so a
                    // comma goes only between elements.
                    if (_b1.length() > 1) {
                        _b1.append(',');
                    }
                    _b1.append(String.valueOf(_d));
                }
                _b1.append('}');
            } else {
                _b1.append("null");
            }
        }
        StringBuilder _b4 = new StringBuilder();
        if (points != null) {
            _b4.append('{');
            for (TouchPoint _d : points) {
                if (_b4.length() > 1) {
                    _b4.append(',');
                }
                _b4.append(String.valueOf(_d));
            }
            _b4.append('}');
        } else {
            _b4.append("null");
        }

        StringBuilder _b = new StringBuilder();
        _b.append(getClass().getSimpleName());
        _b.append("(");
        _b.append(type);
        _b.append(",");
        _b.append(_b1.toString());
        _b.append(",");
        _b.append(_b4.toString());
        _b.append(")");

        return _b.toString();
    }

    /**
     * Writes the length of the encoded record before the record itself, matching
     * readLengthPrefixedBytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        byte[] _buff = encode();
        dest.writeInt(_buff.length);
        dest.writeByteArray(_buff);
    }
}
