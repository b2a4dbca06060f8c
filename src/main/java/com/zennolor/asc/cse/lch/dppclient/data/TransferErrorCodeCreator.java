/*
 * Parcelable creator that rebuilds a TransferErrorCode from an int stored in a parcel, and builds
 * typed arrays.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TransferErrorCodeCreator implements Parcelable.Creator {
    private static TransferErrorCode parseCode(Parcel _p) {
        TransferErrorCode _r;

        try {
            // The int is an index into values(), so a negative or too large value, such as -1 or
            // values().length, throws and falls back to UNKNOWN.
            _r = TransferErrorCode.values()[_p.readInt()];
        } catch (ArrayIndexOutOfBoundsException _e) {
            _r = TransferErrorCode.UNKNOWN;
        }

        return _r;
    }

    public final Object createFromParcel(Parcel parcel) {
        return TransferErrorCodeCreator.parseCode(parcel);
    }

    public final Object[] newArray(int size) {
        return new TransferErrorCode[size];
    }
}
