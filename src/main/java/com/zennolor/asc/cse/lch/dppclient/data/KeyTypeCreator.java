/*
 * Rebuilds a KeyType from its parcelled ordinal and returns UNKNOWN when the int lies outside 0 to
 * 4, so an int of 0x70 (112) decodes as UNKNOWN, not MENU.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class KeyTypeCreator implements Parcelable.Creator
{
	private static KeyType readFromParcel(final Parcel in)
	{
		KeyType value;
		try
		{
			value = KeyType.values()[in.readInt()];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			value = KeyType.UNKNOWN;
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
		return new KeyType[size];
	}
}
