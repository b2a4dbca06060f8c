/*
 * Turns the ordinal written by DrivingStatus.writeToParcel back into a constant; an ordinal
 * outside 0 to 2 throws.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DrivingStatusCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(final Parcel in)
	{
		return DrivingStatus.values()[in.readInt()];
	}

	@Override
	public final Object[] newArray(final int size)
	{
		return new DrivingStatus[size];
	}
}
