/*
 * Unparcels a FunctionVersion by calling its Parcel constructor, and allocates typed
 * FunctionVersion arrays.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FunctionVersionCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(final Parcel in)
	{
		return new FunctionVersion(in);
	}

	@Override
	public final Object[] newArray(final int size)
	{
		return new FunctionVersion[size];
	}
}
