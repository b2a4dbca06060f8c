/*
 * Holds a one-byte driving-status notification; decode converts the byte with
 * DrivingStatus.fromCode, and encode converts it back with getCode.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;

public class NotifyDrivingStatus implements DppCommand
{
	/*
	NOTIFY_DRIVING_STATUS
	* length:1
	* Parameter
		*byte0: Driving status (Stopping: 0x00, Driving: 0x01)
	*/

	private DrivingStatus status;

	@Override
	public final CommandType getType()
	{
		return CommandType.NOTIFY_DRIVING_STATUS;
	}

	@Override
	public final boolean decode(final byte[] param)
	{
		// The length must be exactly one; a byte such as 7 is still accepted, but it becomes
		// UNKNOWN and encodes back as -1.
		if (param.length == 1)
		{
			status = DrivingStatus.fromCode(param[0]);
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public final byte[] encode()
	{
		return new byte[] {status.getCode()};
	}

	@Override
	public final String toString()
	{
		return new StringBuilder()
		.append(CommandType.NOTIFY_DRIVING_STATUS.name())
		.append("(")
		.append(status)
		.append(")")
		.toString();
	}

}
