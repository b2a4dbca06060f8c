/*
 * Reads a DrmDataType by using the next parcel int as an index into values(), and returns UNKNOWN
 * when the index is out of range, for example negative, instead of letting the exception escape.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DrmDataTypeCreator implements Parcelable.Creator
{
	private static DrmDataType readFromParcel(final Parcel in)
	{
		DrmDataType value;
		try
		{
			value = DrmDataType.values()[in.readInt()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			value = DrmDataType.UNKNOWN;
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
		return new DrmDataType[size];
	}

}
