/*
 * Parcelable creator that reads one byte and maps it with DppAppName.fromCode, so unmatched bytes
 * become UNKNOWN.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class DppAppNameCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel _in) {
        return DppAppName.fromCode(_in.readByte());
    }

    public final Object[] newArray(int _sz) {
        return new DppAppName[_sz];
    }
}
