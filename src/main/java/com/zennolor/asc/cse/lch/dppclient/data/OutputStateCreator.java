/*
 * Reverses OutputState.writeToParcel by using the stored ordinal as an index into values(); an int
 * outside 0 to 2 throws.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class OutputStateCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(final Parcel in)
	{
		return OutputState.values()[in.readInt()];
	}

	@Override
	public final Object[] newArray(final int size)
	{
		return new OutputState[size];
	}
}
