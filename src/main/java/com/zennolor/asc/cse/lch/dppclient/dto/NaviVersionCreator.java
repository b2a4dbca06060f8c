/*
 * Rebuilds a NaviVersion by passing the parcel to its constructor, and creates typed arrays of
 * that class.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class NaviVersionCreator implements Parcelable.Creator {
  @Override
  public final NaviVersion createFromParcel(Parcel parcel) {
    return new NaviVersion(parcel);
  }

  @Override
  public final NaviVersion[] newArray(int size) {
    return new NaviVersion[size];
  }
}
