/*
 * Parcelable creator that rebuilds DppNaviInfo through its parcel constructor, and builds typed
 * arrays.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class DppNaviInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel _in) {
        return new DppNaviInfo(_in);
    }

    public final Object[] newArray(int _sz) {
        return new DppNaviInfo[_sz];
    }
}
