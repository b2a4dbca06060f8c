/*
 * Rebuilds a NegotiationState by using the next parcel int as an index into values(); an
 * out-of-range int throws ArrayIndexOutOfBoundsException.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NegotiationStateCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(final Parcel in)
	{
		return NegotiationState.values()[in.readInt()];
	}

	@Override
	public final Object[] newArray(final int size)
	{
		return new NegotiationState[size];
	}
}
