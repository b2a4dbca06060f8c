/*
 * Holds a one-byte driving-restriction notification; decode fills its single field, and encode and
 * toString read it back.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class NotifyDrivingRestriction implements DppCommand
{
	/*
	NOTIFY_DRIVING_RESTRICTION
	* length:1
	* Parameter
		*byte0: Driving restriction (Enabled: 0x00, Disabled: 0x01)
	*/

	private DrivingRestriction restriction;

	@Override
	public final CommandType getType()
	{
		return CommandType.NOTIFY_DRIVING_RESTRICTION;
	}

	@Override
	public final boolean decode(final byte[] param)
	{
		// Only a one-byte payload is accepted; an unrecognised byte still returns true, decoding
		// to UNKNOWN and encoding back as -1.
		if (param.length == 1)
		{
			restriction = DrivingRestriction.fromCode(param[0]);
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
		return new byte[] {restriction.getCode()};
	}

	@Override
	public final String toString()
	{
		return new StringBuilder()
		.append(CommandType.NOTIFY_DRIVING_RESTRICTION.name())
		.append("(")
		.append(restriction)
		.append(")")
		.toString();
	}

}
