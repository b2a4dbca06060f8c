package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Protocol negotiation state with the head unit.
 * Parcels carry ordinal(), so the service and the app must declare the constants in the same
 * order.
 */
public enum NegotiationState implements Parcelable
{
	NOT_NEGOTIATED,
	NEGOTIATED;

	public static final Parcelable.Creator<NegotiationState> CREATOR = new NegotiationStateCreator();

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
