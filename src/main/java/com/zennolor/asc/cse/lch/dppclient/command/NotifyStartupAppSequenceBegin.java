/*
 * Models a two-byte sequence-begin notification: byte 0 is a result mapped through
 * SequenceBeginResult, byte 1 is a raw sequence value kept as it is, and encode rebuilds both in
 * that order.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class NotifyStartupAppSequenceBegin implements DppCommand
{
	/*
	NOTIFY_STARTUP_APP_SEQUENCE_BEGIN
	* length:2
	* Parameter
		*byte0: Result (Succeed: 0x00, Failed: 0x01)
		*byte1: Sequence
	*/

	private SequenceBeginResult result;

	/**
	 * Stored as a signed byte, so a wire value of 0xFF prints as -1 in toString.
	 */
	private byte sequence;

	@Override
	public final CommandType getType()
	{
		return CommandType.NOTIFY_STARTUP_APP_SEQUENCE_BEGIN;
	}

	@Override
	public final boolean decode(final byte[] param)
	{
		if (param.length == 2)
		{
			result = SequenceBeginResult.fromCode(param[0]);
			sequence = param[1];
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
		return new byte[] {result.getCode(), sequence};
	}

	@Override
	public final String toString()
	{
		return new StringBuilder(CommandType.NOTIFY_STARTUP_APP_SEQUENCE_BEGIN.name())
		.append("(")
		.append(result)
		.append(',')
		.append(sequence)
		.append(")")
		.toString();
	}

}
