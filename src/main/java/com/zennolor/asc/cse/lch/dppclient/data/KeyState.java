/*
 * Represents a key's state as a protocol byte (0 to 2, or -1 for UNKNOWN) that fromCode looks up,
 * kept apart from its parcel form.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum KeyState implements Parcelable
{
	ON((byte) 0),
	OFF((byte) 1),
	LONG((byte) 2),
	UNKNOWN((byte) -1);

	private byte code;

	public static final Parcelable.Creator<KeyState> CREATOR = new KeyStateCreator();

	private KeyState(final byte code)
	{
		this.code = code;
	}

	public final byte getCode()
	{
		return code;
	}

	public static KeyState fromCode(final byte code)
	{
		for (final KeyState result : values())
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
		// Parcels the ordinal, so UNKNOWN travels as 3, not as its code -1.
		dest.writeInt(ordinal());
	}
}
