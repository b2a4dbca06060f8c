/*
 * Decodes the result byte of a launcher startup response: 0 gives SUCCEED, 1 gives FAILED, and any
 * other byte gives UNKNOWN, which getCode turns back into -1.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum LauncherStartupResult
{
	SUCCEED((byte)0),
	FAILED((byte)1),
	UNKNOWN((byte)-1);

	private byte code;

	private LauncherStartupResult(final byte code)
	{
		this.code = code;
	}

	public static LauncherStartupResult fromCode(final byte code)
	{
		for (final LauncherStartupResult result: values())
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
