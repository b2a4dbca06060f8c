package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a custom command sent to the head unit.
 * Parcels carry ordinal(), so the service and the app must declare the constants in the same
 * order.
 */
public enum DppCustomCmdResult implements Parcelable
{
	UNKNOWN;

	public static final Parcelable.Creator<DppCustomCmdResult> CREATOR = new DppCustomCmdResultCreator();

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
