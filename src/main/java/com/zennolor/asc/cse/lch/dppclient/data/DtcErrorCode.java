package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error of a DTC data transfer.
 * Parcels carry ordinal(), so the service and the app must declare the constants in the same
 * order.
 */
public enum DtcErrorCode implements Parcelable
{
	UNKNOWN;

	public static final Parcelable.Creator<DtcErrorCode> CREATOR = new DtcErrorCodeCreator();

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
