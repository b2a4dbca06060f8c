package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Kind of DRM data item in a download sequence.
 * Parcels carry ordinal(), so the service and the app must declare the constants in the same
 * order.
 */
public enum DrmDataType implements Parcelable
{
	UNKNOWN,
	VIN,
	INTEGRATION,
	DTC_LOG_1,
	DTC_LOG_2,
	DTC_LOG_3,
	DTC_LOG_4,
	OIL_DILUTION,
	TOTAL_MILEAGE,
	DRM_NUMBER;

	public static final Parcelable.Creator<DrmDataType> CREATOR = new DrmDataTypeCreator();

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
