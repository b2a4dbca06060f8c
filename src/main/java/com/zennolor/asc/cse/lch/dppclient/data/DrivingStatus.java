/*
 * Gives driving status two forms: a protocol byte handled by fromCode and getCode, and a parcel
 * form that holds the ordinal.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum DrivingStatus implements Parcelable
{
	STOPPING((byte) 0),
	DRIVING((byte) 1),
	UNKNOWN((byte) -1);

	private byte code;

	public static final Parcelable.Creator<DrivingStatus> CREATOR = new DrivingStatusCreator();

	private DrivingStatus(final byte code)
	{
		this.code = code;
	}

	public final byte getCode()
	{
		return code;
	}

	public static DrivingStatus fromCode(final byte code)
	{
		for (final DrivingStatus result : values())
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
		// Writes the ordinal, not the code, so UNKNOWN parcels as 2 although its code is -1, and
		// reordering the constants changes the parcel form.
		dest.writeInt(ordinal());
	}
}
