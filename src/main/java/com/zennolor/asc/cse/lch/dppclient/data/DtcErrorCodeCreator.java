/*
 * Reads a DtcErrorCode by using the next parcel int as an index into values(); a negative or
 * too-large index is caught and mapped to UNKNOWN, so unparceling goes on.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DtcErrorCodeCreator implements Parcelable.Creator
{
	private static DtcErrorCode readFromParcel(final Parcel in)
	{
		DtcErrorCode value;
		try
		{
			value = DtcErrorCode.values()[in.readInt()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			value = DtcErrorCode.UNKNOWN;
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
		return new DtcErrorCode[size];
	}

}
