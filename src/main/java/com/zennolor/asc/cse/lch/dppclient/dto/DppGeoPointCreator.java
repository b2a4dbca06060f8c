/*
 * Parcelable creator that rebuilds DppGeoPoint through its parcel constructor, and builds typed
 * arrays.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class DppGeoPointCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel _in) {
        return new DppGeoPoint(_in);
    }

    public final Object[] newArray(int _sz) {
        return new DppGeoPoint[_sz];
    }
}
