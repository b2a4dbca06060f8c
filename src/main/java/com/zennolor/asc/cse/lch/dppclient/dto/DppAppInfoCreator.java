/*
 * Parcelable creator that rebuilds DppAppInfo by passing the parcel to its constructor, and builds
 * typed arrays.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class DppAppInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel _in) {
        return new DppAppInfo(_in);
    }

    public final Object[] newArray(int _sz) {
        return new DppAppInfo[_sz];
    }
}
