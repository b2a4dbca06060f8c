/*
 * Parcels an app's version record as an app-name byte, three version bytes and then two ints; the
 * constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.asc.cse.lch.dppclient.dto.DppAppName;

public class FunctionVersion implements Parcelable
{
	private DppAppName appName;

	private byte majorVersion;

	private byte minorVersion;

	private byte revision;

	private int flags;

	private int size;

	public FunctionVersion(final Parcel in)
	{
		appName = DppAppName.fromCode(in.readByte());
		majorVersion = in.readByte();
		minorVersion = in.readByte();
		revision = in.readByte();
		flags = in.readInt();
		size = in.readInt();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags)
	{
		out.writeByte(appName.getCode());
		out.writeByte(majorVersion);
		out.writeByte(minorVersion);
		out.writeByte(revision);
		// this.flags is needed because the parameter named flags hides the field; without the
		// qualifier the parcel flags would be written instead.
		out.writeInt(this.flags);
		out.writeInt(size);
	}

	public static final Parcelable.Creator<FunctionVersion> CREATOR = new FunctionVersionCreator();
}
