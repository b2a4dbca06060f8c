/*
 * Enum of destinations keyed by a one-byte wire code. A parcel carries only that byte, and
 * DppCountryDestinationCreator maps it back through fromCode.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

public enum DppCountryDestination
        implements Parcelable {
    RT85_THAILAND((byte) 0x00),
    RT85_AUSTRALIA((byte) 0x01),
    /**
     * Codes do not follow declaration order. RT85_ASEAN is 0x07 but is declared third, so ordinal
     * and code differ, and only the code may be used on the wire.
     */
    RT85_ASEAN((byte) 0x07),
    RT85_SOUTH_AFRICA((byte) 0x02),
    RT85_SUB_SAHARA((byte) 0x03),
    RT85_SAUDI_ARABIA((byte) 0x04),
    RT85_EUROPE((byte) 0x05),
    RT85_CENTRAL_AMERICA((byte) 0x06),
    RT85_SOUTH_AMERICA((byte) 0x08),
    RT85_EGYPT((byte) 0x09),
    RF16_THAILAND((byte) 0x0A),
    RF16_ASEAN((byte) 0x0B),
    RF16_CENTRAL_AMERICA((byte) 0x0C),
    RF16_SOUTH_AMERICA((byte) 0x0D),
    RF16_AUSTRALIA((byte) 0x0E),
    RF16_SAUDI_ARABIA((byte) 0x0F),
    UNKNOWN((byte) 0xFF);

    public static final Creator<DppCountryDestination> CREATOR = new DppCountryDestinationCreator();

    private byte code;

    DppCountryDestination(byte code) {
        this.code = code;
    }

    /**
     * Linear search over all constants. An unmatched byte such as 0x10 returns UNKNOWN, and 0xFF
     * also returns UNKNOWN by matching its code.
     */
    public static DppCountryDestination fromCode(byte code) {
        for (DppCountryDestination it : DppCountryDestination.values()) {
            if (code == it.code)
                return it;
        }
        return UNKNOWN;
    }

    public final byte getCode() {
        return this.code;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        dest.writeByte(this.code);
    }
}
