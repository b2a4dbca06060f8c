/*
 * Reverses KeyState.writeToParcel by using the stored ordinal as an index into values(); an int
 * outside 0 to 3 throws.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class KeyStateCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(final Parcel in)
	{
		return KeyState.values()[in.readInt()];
	}

	@Override
	public final Object[] newArray(final int size)
	{
		return new KeyState[size];
	}
}
