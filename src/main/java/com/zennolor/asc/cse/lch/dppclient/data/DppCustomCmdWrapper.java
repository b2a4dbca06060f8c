/*
 * Sends one DppCommand through a Parcel as a type byte, an int length and then the parameter
 * array. The constructor reads that same layout back, asks the CommandType for a fresh command and
 * lets that command decode the parameters.
 */
package com.zennolor.asc.cse.lch.dppclient.data;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.asc.cse.lch.dppclient.command.CommandType;
import com.zennolor.asc.cse.lch.dppclient.command.DppCommand;

public class DppCustomCmdWrapper implements Parcelable
{
	private DppCommand command;

	public static final Parcelable.Creator<DppCustomCmdWrapper> CREATOR = new DppCustomCmdWrapperCreator();

	DppCustomCmdWrapper(final Parcel in)
	{
		final CommandType type = CommandType.fromCode(in.readByte());
		final int length = in.readInt();
		// Rejects a negative length, or one larger than the unread bytes, before allocating, so a
		// bad length cannot force a huge array.
		if (length < 0 || length > in.dataAvail())
		{
			throw new BadParcelableException("Invalid command parameter length: " + length);
		}
		final byte[] param = new byte[length];
		in.readByteArray(param);
		command = type.createCommand();
		command.decode(param);
	}

	public final DppCommand getCommand()
	{
		return command;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags)
	{
		out.writeByte(command.getType().getCode());
		final byte[] param = command.encode();
		out.writeInt(param.length);
		out.writeByteArray(param);
	}

}
