/*
 * Rebuilds a DppResultCode from a parcel by reading one byte and passing it to
 * DppResultCode.fromCode, so the writer must have written that byte next.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class DppResultCodeCreator implements Parcelable.Creator {
  @Override
  public final DppResultCode createFromParcel(Parcel parcel) {
    return DppResultCode.fromCode(parcel.readByte());
  }

  @Override
  public final DppResultCode[] newArray(int size) {
    return new DppResultCode[size];
  }
}
