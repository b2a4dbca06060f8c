/*
 * Maps the one-byte driving-restriction value to a constant and back; fromCode checks every
 * constant in turn and returns UNKNOWN (code -1) when none matches.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum DrivingRestriction
{
	ENABLE((byte)0),
	DISABLE((byte)1),
	UNKNOWN((byte)-1);

	private byte code;

	private DrivingRestriction(final byte code)
	{
		this.code = code;
	}

	public static DrivingRestriction fromCode(final byte code)
	{
		for (final DrivingRestriction result : values())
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
