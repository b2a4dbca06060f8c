/*
 * Holds a latitude and longitude as two raw ints. They travel through a parcel as a length int
 * followed by an 8-byte array, with DppCodec packing the ints at offsets 0 and 4. The parcel
 * constructor reverses the same steps in the same order.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.asc.cse.lch.dppclient.util.DppCodec;

import java.io.Serializable;

public class DppGeoPoint
        implements Parcelable, Serializable {
    public static final Parcelable.Creator<DppGeoPoint> CREATOR = new DppGeoPointCreator();
    private int latitude;
    private int longitude;

    public DppGeoPoint() {
    }

    /**
     * An array of any length other than 8 leaves both coordinates at 0 instead of failing.
     */
    public DppGeoPoint(Parcel in) {
        byte[] _buff = readLengthPrefixedBytes(in);

        if (_buff.length == 8) {
            latitude = DppCodec.readInt(_buff, 0);
            longitude = DppCodec.readInt(_buff, 4);
        }
    }

    /**
     * Rejects a negative length, or one larger than the bytes left in the parcel, with
     * BadParcelableException before allocating the array.
     */
    private static byte[] readLengthPrefixedBytes(Parcel in) {
        int _len = in.readInt();
        if (_len < 0 || _len > in.dataAvail()) {
            throw new BadParcelableException("Invalid array length: " + _len);
        }
        byte[] _buff = new byte[_len];
        in.readByteArray(_buff);
        return _buff;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder _b = new StringBuilder();

        _b.append("LocationEntity");
        _b.append("(");
        _b.append(latitude);
        _b.append(",");
        _b.append(DppGeoPoint.this.longitude);
        _b.append(")");

        return _b.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The layout must match the constructor: latitude at offset 0 and longitude at offset 4, 4
        // bytes each.
        byte[] _buff = new byte[8];
        DppCodec.writeInt(latitude, _buff, 0);
        DppCodec.writeInt(longitude, _buff, 4);
        dest.writeInt(_buff.length);
        dest.writeByteArray(_buff);
    }
}
