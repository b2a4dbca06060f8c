package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum DrmErrorCode implements Parcelable
{
	/**
	 * Parcels carry ordinal(), so new constants go at the end. Inserting one shifts every later
	 * value.
	 */
	NONE,
	/**
	 * The creator returns this for any out-of-range ordinal.
	 */
	UNKNOWN,
	/** Time Out */
	TIMEOUT,
	/** Protocol Error */
	PROTOCOL_ERROR,
	/** Success */
	SUCCESS,
	INVALID_REQ_ID,
	/** Invalid section index */
	INVALID_SECTION_INDEX,
	/** Other errors */
	OTHERS,
	/** Canceled by remote */
	CANCELED_FROM_REMOTE,
	/** Canceled by local */
	CANCELED_FROM_LOCAL,
	/** Checksum error */
	CHECKSUM_ERROR;

	public static final Parcelable.Creator<DrmErrorCode> CREATOR = new DrmErrorCodeCreator();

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
