/*
 * Rebuilds a DppSuspendState from a parcel by reading one byte and passing it to
 * DppSuspendState.fromCode, so the writer must have written that byte next.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class DppSuspendStateCreator implements Parcelable.Creator {
  @Override
  public final DppSuspendState createFromParcel(Parcel parcel) {
    return DppSuspendState.fromCode(parcel.readByte());
  }

  @Override
  public final DppSuspendState[] newArray(int size) {
    return new DppSuspendState[size];
  }
}
