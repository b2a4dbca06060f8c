/*
 * Decodes byte 0 of a sequence-finish notification by checking values() in turn; 0 and 1 map to
 * SUCCEED and FAILED, and anything else maps to UNKNOWN.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum SequenceFinishResult
{
	SUCCEED((byte)0),
	FAILED((byte)1),
	UNKNOWN((byte)-1);

	private byte code;

	private SequenceFinishResult(final byte code)
	{
		this.code = code;
	}

	public static SequenceFinishResult fromCode(final byte code)
	{
		for (final SequenceFinishResult result : values())
		{
			if (code == result.code)
			{
				return result;
			}
		}

		return UNKNOWN;
	}

	public final byte getCode()
	{
		return code;
	}
}
