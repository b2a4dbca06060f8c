/*
 * Lets the Parcelable machinery unparcel a DppCustomCmdWrapper by passing the parcel to its
 * package-private Parcel constructor, and allocates typed arrays for it.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DppCustomCmdWrapperCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(final Parcel in)
	{
		return new DppCustomCmdWrapper(in);
	}

	@Override
	public final Object[] newArray(final int size)
	{
		return new DppCustomCmdWrapper[size];
	}
}
