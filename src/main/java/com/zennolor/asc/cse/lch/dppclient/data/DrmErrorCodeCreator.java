/*
 * Reverses DrmErrorCode.writeToParcel by using the stored ordinal as an index into values(); an
 * int outside 0 to 10 gives UNKNOWN (ordinal 1) instead of throwing.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DrmErrorCodeCreator implements Parcelable.Creator
{
	private static DrmErrorCode readFromParcel(final Parcel in)
	{
		DrmErrorCode value;
		try
		{
			value = DrmErrorCode.values()[in.readInt()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			value = DrmErrorCode.UNKNOWN;
		}
		return value;
	}

	@Override
	public final Object createFromParcel(final Parcel in)
	{
		return readFromParcel(in);
	}

	@Override
	public final Object[] newArray(final int size)
	{
		return new DrmErrorCode[size];
	}

}
