/*
 * Maps output state to and from protocol bytes through fromCode and getCode: 0 is STOP, 1 is
 * OUTPUT, and anything else is UNKNOWN.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum OutputState implements Parcelable
{
	STOP((byte) 0),
	OUTPUT((byte) 1),
	UNKNOWN((byte) -1);

	private byte code;

	public static final Parcelable.Creator<OutputState> CREATOR = new OutputStateCreator();

	private OutputState(final byte code)
	{
		this.code = code;
	}

	public final byte getCode()
	{
		return code;
	}

	public static OutputState fromCode(final byte code)
	{
		for (final OutputState result : values())
		{
			if (code == result.code)
			{
				return result;
			}
		}

		return UNKNOWN;
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags)
	{
		// Parcels the ordinal rather than the code, and OutputStateCreator uses it as an index
		// again; UNKNOWN therefore travels as 2, not -1.
		dest.writeInt(ordinal());
	}
}
