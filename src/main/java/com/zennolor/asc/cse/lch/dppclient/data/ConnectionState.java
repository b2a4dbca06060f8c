package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bluetooth SPP link state reported by the service.
 * Parcels carry ordinal(), so the service and the app must declare the constants in the same
 * order.
 */
public enum ConnectionState implements Parcelable
{
	CONNECTED,
	DISCONNECTED,
	CLOSED,
	DISABLED;

	public static final Parcelable.Creator<ConnectionState> CREATOR = new ConnectionStateCreator();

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
