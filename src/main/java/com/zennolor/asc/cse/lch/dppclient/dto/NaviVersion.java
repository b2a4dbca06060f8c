/*
 * Version data rebuilt only from a parcel. The layout is a length-prefixed int array of parts, a
 * long of flag bits, a second long, and then a length-prefixed int array whose first two entries
 * become major and minor. writeToParcel writes the same layout with the second long fixed at 1,
 * and the constructor reads that long and discards it.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public class NaviVersion
        implements Parcelable {
    public static final Parcelable.Creator<NaviVersion> CREATOR = new NaviVersionCreator();
    private int[] parts;
    private boolean flag1;
    private boolean flag2;
    private int major;
    private int minor;

    public NaviVersion(Parcel _in) {
        parts = readLengthPrefixedInts(_in);
        long _flag = _in.readLong();
        _in.readLong();
        flag1 = (_flag & 0x01) != 0;
        // Bit 0 sets flag1 and bit 1 sets flag2. Higher bits are dropped and are not restored when
        // written.
        flag2 = (_flag & 0x02) != 0;

        int[] _int_buff = readLengthPrefixedInts(_in);
        // A missing entry becomes -1. For example, an empty array gives -1 for both values, and
        // writeToParcel then writes {-1, -1}.
        major = (_int_buff.length > 0) ? _int_buff[0] : -1;
        minor = (_int_buff.length >= 2) ? _int_buff[1] : -1;
    }

    private static int[] readLengthPrefixedInts(Parcel in) {
        int _len = in.readInt();
        // Each int takes 4 bytes, so the length is checked against the remaining bytes divided by
        // 4 before allocating.
        if (_len < 0 || _len > in.dataAvail() / 4) {
            throw new BadParcelableException("Invalid array length: " + _len);
        }
        int[] _buff = new int[_len];
        in.readIntArray(_buff);
        return _buff;
    }

    public final String toVersionString() {
        StringBuilder _oss = new StringBuilder();
        for (int _part : parts) {
            // Each part contributes its low byte as two lowercase hex digits. For example, parts
            // {1, 0x2A, 0x1FF} give "012aff".
            int _val = _part & 0xFF;
            if (_val < 0x10) {
                _oss.append('0');
                _oss.append(Integer.toHexString(_val));
            } else {
                _oss.append(Integer.toHexString(_val));
            }
        }
        return _oss.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(parts.length);
        dest.writeIntArray(parts);
        dest.writeLong((0x00 | (flag1 ? 0x01 : 0x00) | (flag2 ? 0x02 : 0x00)));
        dest.writeLong(0x01);

        int[] _int_buff = new int[]{major, minor};
        dest.writeInt(_int_buff.length);
        dest.writeIntArray(_int_buff);
    }
}
