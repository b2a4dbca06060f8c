/*
 * Turns the startup-code byte of a launcher startup response into a constant by checking values()
 * in turn; any byte other than 0, 1 or 2 becomes UNKNOWN.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

public enum LauncherStartupCode
{
	LAUNCHER_APP_STARTED((byte)0),
	INVALID_PARAMETER((byte)1),
	INVALID_DEVICE((byte)2),
	UNKNOWN((byte)-1);

	private byte code;

	private LauncherStartupCode(final byte code)
	{
		this.code = code;
	}

	public static LauncherStartupCode fromCode(final byte code)
	{
		for (final LauncherStartupCode result: values())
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
