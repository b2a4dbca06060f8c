/*
 * Holds the app description and converts it to and from a single byte layout, which is also the
 * Parcel payload. The Parcel constructor reads a length and that many bytes and passes them to
 * decode. writeToParcel writes the output of encode the same way, so both directions share one
 * codec. initialize clears the fields, and setupDefaults replaces nulls with empty values. encode
 * does that substitution on its own, so calling setupDefaults first is not required.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.asc.cse.lch.dppclient.util.DppCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's description sent to the head unit (updateAppInfo, SEND_APP_INFO_REQ). encode() writes
 * the OS type and availability codes (1 byte each), the display width and height (2 bytes each,
 * big-endian), then the app name, package name, OS version, app version and description as
 * DppCodec length-prefixed strings, then the profile count (1 byte) and each profile as a
 * length-prefixed string. The Parcel form is an int length and those bytes.
 */
public class DppAppInfo implements Parcelable {
    public static final Parcelable.Creator<DppAppInfo> CREATOR = new DppAppInfoCreator();
    private String appName;
    private String packageName;
    private DppOsType osType;
    private DppAvailability availability;
    private String osVersion;
    private int displayWidth;
    private int displayHeight;
    private String appVersion;
    private String appDescription;
    private List<String> profileList;

    public DppAppInfo() {
        initialize();
    }

    public DppAppInfo(Parcel in) {
        // A negative length, or one larger than the bytes left, fails with BadParcelableException
        // before any buffer is allocated.
        int _len = in.readInt();
        if (_len < 0 || _len > in.dataAvail()) {
            throw new BadParcelableException("Invalid array length: " + _len);
        }
        byte[] _buff = new byte[_len];
        in.readByteArray(_buff);
        decode(_buff);
    }

    /**
     * Clears every field: no strings, no profiles, unknown OS type and availability, size 0x0.
     */
    public final void initialize() {
        appName = null;
        packageName = null;
        osType = DppOsType.UNKNOWN;
        availability = DppAvailability.UNKNOWN;
        osVersion = null;
        displayWidth = 0;
        displayHeight = 0;
        appVersion = null;
        appDescription = null;
        profileList = null;
    }

    /**
     * Gives every field still unset its default (empty strings, an empty profile list), so that
     * encode() can write it.
     */
    public final void setupDefaults() {
        appName = orEmpty(appName);
        packageName = orEmpty(packageName);
        osVersion = orEmpty(osVersion);
        appVersion = orEmpty(appVersion);
        appDescription = orEmpty(appDescription);
        if (profileList == null) {
            profileList = new ArrayList<String>();
        }
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setOsType(DppOsType osType) {
        this.osType = osType;
    }

    public final void setAvailability(DppAvailability availability) {
        this.availability = availability;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public final void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public final void setProfileList(List<String> profileList) {
        this.profileList = profileList;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getDisplayWidth() {
        return displayWidth;
    }

    public final int getDisplayHeight() {
        return displayHeight;
    }

    public boolean decode(byte[] in) {
        // Six bytes is the fixed header: two one-byte codes and two two-byte sizes, so shorter
        // input returns false and changes nothing.
        if (in == null || in.length < 6) {
            return false;
        }
        try {
            ByteArrayInputStream _in = new ByteArrayInputStream(in);
            osType = DppOsType.fromCode((byte) _in.read());
            availability = DppAvailability.fromCode((byte) _in.read());
            // Big-endian: bytes 0x02 0xD0 give (2 << 8) | 0xD0 = 720.
            displayWidth = (_in.read() << 8) | _in.read();
            displayHeight = (_in.read() << 8) | _in.read();
            appName = DppCodec.readPrefixedString(_in);
            packageName = DppCodec.readPrefixedString(_in);
            osVersion = DppCodec.readPrefixedString(_in);
            appVersion = DppCodec.readPrefixedString(_in);
            appDescription = DppCodec.readPrefixedString(_in);
            // read returns -1 at the end of the stream, which Math.max turns into 0, so a payload
            // ending after the strings decodes with an empty profile list; otherwise the count is
            // 0 to 255.
            int _count = Math.max(_in.read(), 0);
            profileList = new ArrayList<String>();
            for (int _i = 0; _i < _count; _i++) {
                profileList.add(DppCodec.readPrefixedString(_in));
            }
            return true;
        } catch (IOException _e) {
            return false;
        }
    }

    /**
     * Fields left unset are written as their defaults (see setupDefaults).
     */
    public byte[] encode() {
        ByteArrayOutputStream _out = new ByteArrayOutputStream();
        try {
            _out.write(osType.getCode());
            _out.write(availability.getCode());
            // Only the low 16 bits are written, high byte first: 1280 becomes 0x05 0x00, while
            // 70000 would be written as 4464.
            _out.write((displayWidth >> 8) & 0xff);
            _out.write(displayWidth & 0xff);
            _out.write((displayHeight >> 8) & 0xff);
            _out.write(displayHeight & 0xff);
            // This order must match the order of the five readPrefixedString calls in decode.
            for (String _s : new String[]{appName, packageName, osVersion, appVersion, appDescription}) {
                // A null string is written as an empty one; the prefix counts UTF-8 bytes, so a
                // non-ASCII name is longer in bytes than in characters.
                DppCodec.writeLengthPrefixed(_out, orEmpty(_s).getBytes("UTF-8"));
            }
            List<String> _profiles = profileList != null ? profileList : new ArrayList<String>();
            // Only the low 8 bits of the count are kept, so the list must hold fewer than 256
            // entries for decode to read back the same number.
            _out.write(_profiles.size() & 0xff);
            for (String _s : _profiles) {
                DppCodec.writeLengthPrefixed(_out, orEmpty(_s).getBytes("UTF-8"));
            }
        } catch (IOException _e) {
            throw new RuntimeException(_e);
        }
        return _out.toByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same layout the Parcel constructor reads: an int length, then the encoded bytes.
        byte[] _buff = encode();
        dest.writeInt(_buff.length);
        dest.writeByteArray(_buff);
    }

    @Override
    public String toString() {
        return "(" + appName + "," + packageName + "," + osType + "," + availability + ","
                + osVersion + "," + displayWidth + "x" + displayHeight + "," + appVersion + ","
                + appDescription + "," + DppCodec.joinList(profileList) + ")";
    }
}
