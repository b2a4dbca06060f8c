/*
 * Holds navigation unit data and converts it to and from one byte record. The record holds a car
 * maker byte, a revision byte, a length-prefixed name, two 3-byte big-endian ids, a destination
 * byte, an 11-byte map version, a size byte and then size payload bytes. A parcel carries a length
 * int, the encoded record and then the timestamp long, and the parcel constructor reads them back
 * in that order through decode.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.asc.cse.lch.dppclient.util.DppCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class DppNaviInfo
        implements Parcelable, Serializable {
    public static final Parcelable.Creator<DppNaviInfo> CREATOR = new DppNaviInfoCreator();
    private static final int[] defaultFlags = new int[]{65536};
    private DppCarMaker type;
    private byte revision;
    private String name;
    private int firstId;
    private int secondId;
    private DppCountryDestination destination;
    private DppNaviModel mapVersion;
    private int size;
    private long timestamp = 0L;
    private byte[] payload;

    /**
     * Starts with a 17-byte all-zero payload and leaves type, name, destination and mapVersion
     * null.
     */
    public DppNaviInfo() {
        this.size = 17;
        this.payload = new byte[17];
    }

    /**
     * The boolean result of decode is not checked, so after a false result the fields keep
     * whatever decode had already set.
     */
    public DppNaviInfo(Parcel in) {
        byte[] _buff = readLengthPrefixedBytes(in);
        decode(_buff);

        timestamp = in.readLong();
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

    private static String toHexString(byte[] in) {
        StringBuilder _b = new StringBuilder("");
        for (byte _data : in) {
            _b.append(String.format("%02x", _data));
        }
        return _b.toString();
    }

    /**
     * Returns false only when a read throws IOException. At end of data,
     * ByteArrayInputStream.read() returns -1 instead of throwing, so a short record produces 0xFF
     * code bytes and -1 ids rather than an error.
     */
    public boolean decode(byte[] in) {
        InputStream _in = new ByteArrayInputStream(in);

        try {
            type = DppCarMaker.fromCode((byte) _in.read());
            revision = (byte) _in.read();
            name = DppCodec.readPrefixedString(_in);
            // Three bytes combine big-endian into a 24-bit id. For example, 01 02 03 gives
            // 0x010203, which is 66051.
            firstId = ((_in.read() << 16) | (_in.read() << 8) | _in.read());
            secondId = ((_in.read() << 16) | (_in.read() << 8) | _in.read());

            try {
                destination = DppCountryDestination.fromCode((byte) _in.read());
                byte[] _map_version = new byte[11];
                _in.read(_map_version);
                mapVersion = DppNaviModel.fromBytes(_map_version);
                // The size is one unsigned byte from 0 to 255. If fewer payload bytes remain, read
                // fills only part of the array and the rest stays zero.
                size = _in.read();
                payload = new byte[size];
                _in.read(payload);
            } catch (NegativeArraySizeException _e) {
                // This branch is reached when data ends before the size byte. read() then returns
                // -1 and new byte[-1] throws, so the code falls back to destination code 0, an
                // UNKNOWN map version and a 17-byte zero payload.
                destination = DppCountryDestination.fromCode((byte) 0);
                mapVersion = DppNaviModel.UNKNOWN;
                size = 17;
                payload = new byte[17];
            }


            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes fields in the order decode reads them. The name is converted with the platform
     * default charset and written through DppCodec.writeLengthPrefixed.
     */
    public byte[] encode() {
        byte[] _name = name.getBytes();
        ByteArrayOutputStream _out = new ByteArrayOutputStream();
        try {
            _out.write(type.getCode());
            _out.write(revision);
            DppCodec.writeLengthPrefixed(_out, _name);
            // Only the low 24 bits of each id are kept. For example, 0x1234567 is written as 23 45
            // 67.
            _out.write((byte) ((firstId >> 16) & 0xff));
            _out.write((byte) ((firstId >> 8) & 0xff));
            _out.write((byte) ((firstId >> 0) & 0xff));
            _out.write((byte) ((secondId >> 16) & 0xff));
            _out.write((byte) ((secondId >> 8) & 0xff));
            _out.write((byte) ((secondId >> 0) & 0xff));
            _out.write(destination.getCode());
            _out.write(mapVersion.toBytes());
            // Only the low byte of size is written, while the whole payload array follows. A round
            // trip keeps its layout only when size equals payload.length and is at most 255.
            _out.write((byte) (size & 0xff));
            _out.write(payload);
        } catch (IOException _e) {
            // A ByteArrayOutputStream write does not fail in practice, so the checked exception is
            // rethrown unchecked.
            throw new RuntimeException(_e);
        }
        return _out.toByteArray();
    }

    public final DppCarMaker getCarMaker() {
        return type;
    }

    public final DppNaviModel getMapVersion() {
        return mapVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the internal array without copying, so changes a caller makes show up in later
     * encode output.
     */
    public final byte[] getPayload() {
        return payload;
    }

    /**
     * True only for a payload of exactly 17 bytes with at least one nonzero byte. The default 17
     * zero bytes give false.
     */
    public final boolean hasPayload() {
        if (payload == null || payload.length != 17)
            return false;

        for (byte _b : payload) {
            if (_b != 0)
                return true;
        }

        return false;
    }

    /**
     * The ids are shown in hex without padding. A null destination prints as null instead of
     * throwing.
     */
    public String toString() {
        StringBuilder _b = new StringBuilder();

        _b.append("(");
        _b.append(type);
        _b.append(",");
        _b.append(revision);
        _b.append(",");
        _b.append(name);
        _b.append(",");
        _b.append(Integer.toHexString(firstId));
        _b.append(",");
        _b.append(Integer.toHexString(secondId));
        _b.append(",");
        _b.append(destination == null ? null : destination.name());
        _b.append(",");
        _b.append(mapVersion);
        _b.append(",");
        _b.append(size);
        _b.append(",");
        _b.append(toHexString(payload));
        _b.append(")");

        return _b.toString();
    }

    /**
     * Write order must stay length, record, timestamp, matching the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        byte[] _buff = encode();
        dest.writeInt(_buff.length);
        dest.writeByteArray(_buff);

        dest.writeLong(timestamp);
    }
}
