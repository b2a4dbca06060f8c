package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why a connection attempt failed; NO_ERROR when it did not.
 * Parcels carry ordinal(), so the service and the app must declare the constants in the same
 * order.
 */
public enum ConnectionErrorCode implements Parcelable
{
	NO_ERROR,
	CONNECTING_FAILED_NOT_SUPPORTED_DEVICE,
	CONNECTING_FAILED_NOT_SUPPORTED_VERSION;

	public static final Parcelable.Creator<ConnectionErrorCode> CREATOR = new ConnectionErrorCodeCreator();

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
