/*
 * Tags each key constant with a code from 0x70 to 0x73 (UNKNOWN has -1), but only the ordinal is
 * written to a parcel, so MENU travels as 0.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum KeyType implements Parcelable
{
	MENU((byte) 0x70),
	BACK((byte) 0x71),
	TRACK_UP((byte) 0x72),
	TRACK_DOWN((byte) 0x73),
	UNKNOWN((byte) -1);

	private byte code;

	public static final Parcelable.Creator<KeyType> CREATOR = new KeyTypeCreator();

	private KeyType(final byte code)
	{
		this.code = code;
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags)
	{
		dest.writeInt(ordinal());
	}
}
