/*
 * Carries a list of DppPointModel through a parcel as a fixed 461-byte block. The block is one
 * count byte followed by up to five 92-byte records, since 1 + 5 × 92 = 461, each decoded or
 * encoded by DppCodec. The first record in the block becomes the last list element when read, and
 * writeToParcel moves the last element back to the front.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.asc.cse.lch.dppclient.util.DppCodec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DppPointModelsDto
        implements Parcelable, Serializable {
    public static final Parcelable.Creator<DppPointModelsDto> CREATOR = new DppPointModelsDtoCreator();
    private List<DppPointModel> points;

    public DppPointModelsDto() {
    }

    public DppPointModelsDto(Parcel in) {
        byte[] _buff = readLengthPrefixedBytes(in);
        parse(_buff);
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
     * Accepts only a 461-byte block. Any other length returns false and leaves points unset.
     */
    private boolean parse(byte[] buff) {
        if (buff.length == 461) {
            points = new ArrayList<DppPointModel>();
            int _offset = 0;
            // The count byte is signed, so values of 0x80 and above are negative and yield no
            // points. The count is capped at 5, the number of records that fit. For example, a
            // count of 3 reads records at offsets 1, 93 and 185.
            int _point_count = Math.min(buff[_offset++], (buff.length - 1) / 92);
            for (int _i = 0; _i < _point_count; _i++) {
                DppPointModel _dto = DppCodec.decodeRecord(buff, _offset);
                points.add(_dto);
                _offset += 92;
            }
            // Rotates the first record to the end. For example, block order [R, A, B] becomes list
            // order [R moved last] = [A, B, R]. A single point is left as it is.
            if (points.size() > 1) {
                DppPointModel _return_point = points.remove(0);
                points.add(_return_point);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder _b1 = new StringBuilder();
        if (points != null) {
            _b1.append('{');
            for (DppPointModel _d : points) {
                if (_b1.length() > 1) {
                    _b1.append(',');
                }
                _b1.append(String.valueOf(_d));
            }
            _b1.append('}');
        } else {
            _b1.append("null");
        }

        StringBuilder _b = new StringBuilder();
        _b.append("(");
        _b.append(_b1);
        _b.append(")");

        return _b.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        int _offset = 1;
        byte[] _buff = new byte[461];
        // Works on a copy so the rotation back to block order does not reorder the stored list.
        // For example, [A, B, R] is written as [R, A, B].
        List<DppPointModel> _points = new ArrayList<DppPointModel>(points);
        if (_points.size() > 1) {
            DppPointModel _return_point = _points.remove(_points.size() - 1);
            _points.add(0, _return_point);
        }

        // Record slots beyond the point count stay zero in the fixed-size block.
        _buff[0] = (byte) points.size();
        for (int _i = 0; _i < _points.size(); _i++) {
            DppCodec.encodeRecord(_points.get(_i), _buff, _offset);
            _offset += 92;
        }

        dest.writeInt(_buff.length);
        dest.writeByteArray(_buff);
    }
}
