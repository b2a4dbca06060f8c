package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why a touch area is disabled.
 * Parcels carry ordinal(), so the service and the app must declare the constants in the same
 * order.
 */
public enum DisableTouchAreaCause implements Parcelable
{
	UNKNOWN;

	public static final Parcelable.Creator<DisableTouchAreaCause> CREATOR = new DisableTouchAreaCauseCreator();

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
