/*
 * Rebuilds a DppTouchEvent from a parcel by passing the parcel to its constructor, and creates
 * typed arrays of that class.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class DppTouchEventCreator implements Parcelable.Creator {
  @Override
  public final DppTouchEvent createFromParcel(Parcel parcel) {
    return new DppTouchEvent(parcel);
  }

  @Override
  public final DppTouchEvent[] newArray(int size) {
    return new DppTouchEvent[size];
  }
}
