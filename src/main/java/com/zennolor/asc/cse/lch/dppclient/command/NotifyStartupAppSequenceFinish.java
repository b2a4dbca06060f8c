/*
 * Models a two-byte sequence-finish notification; decode maps byte 0 through SequenceFinishResult
 * and byte 1 through ErrorReason, and encode writes the two codes back in the same order.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public class NotifyStartupAppSequenceFinish implements DppCommand
{
	/*
	NOTIFY_STARTUP_APP_SEQUENCE_FINISH
	* length:2
	* Parameter
		*byte0: Result (Succeed: 0x00, Failed: 0x01)
		*byte1: Error reason
	*/

	private SequenceFinishResult result;

	/**
	 * Holds the constant decoded from byte 1, the error reason; it stays OTHERS until a two-byte
	 * decode replaces it.
	 */
	private ErrorReason appCategory = ErrorReason.OTHERS;

	@Override
	public final CommandType getType()
	{
		return CommandType.NOTIFY_STARTUP_APP_SEQUENCE_FINISH;
	}

	@Override
	public final boolean decode(final byte[] param)
	{
		if (param.length == 2)
		{
			result = SequenceFinishResult.fromCode(param[0]);
			appCategory = ErrorReason.fromCode(param[1]);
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
		return new byte[] {result.getCode(), appCategory.getCode()};
	}

	@Override
	public final String toString()
	{
		return new StringBuilder(CommandType.NOTIFY_STARTUP_APP_SEQUENCE_FINISH.name())
		.append("(")
		.append(result)
		.append(',')
		.append(appCategory)
		.append(")")
		.toString();
	}

}
