/*
 * Reads a DppCustomCmdResult by using the next parcel int as an index into values().
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DppCustomCmdResultCreator implements Parcelable.Creator
{
	private static DppCustomCmdResult readFromParcel(final Parcel in)
	{
		DppCustomCmdResult value;
		try
		{
			value = DppCustomCmdResult.values()[in.readInt()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// An index past either end, such as -1 or values().length, gives UNKNOWN instead of
			// failing the whole unparcel.
			value = DppCustomCmdResult.UNKNOWN;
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
		return new DppCustomCmdResult[size];
	}
}
