/*
 * Decodes the result byte of a sequence-begin notification by checking values() in turn; 0 and 1
 * map to SUCCEED and FAILED, and anything else maps to UNKNOWN.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum SequenceBeginResult
{
	SUCCEED((byte)0),
	FAILED((byte)1),
	UNKNOWN((byte)-1);

	private byte code;

	private SequenceBeginResult(final byte code)
	{
		this.code = code;
	}

	public static SequenceBeginResult fromCode(final byte code)
	{
		for (final SequenceBeginResult result : values())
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
