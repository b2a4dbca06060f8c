/*
 * Parcelable creator that reads one byte and maps it with DppCountryDestination.fromCode, so
 * unmatched bytes become UNKNOWN.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class DppCountryDestinationCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel _in) {
        return DppCountryDestination.fromCode(_in.readByte());
    }

    public final Object[] newArray(int _sz) {
        return new DppCountryDestination[_sz];
    }
}
