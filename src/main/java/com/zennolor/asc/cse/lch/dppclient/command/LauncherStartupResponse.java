package com.zennolor.asc.cse.lch.dppclient.command;

public class LauncherStartupResponse implements DppCommand
{
	/*
	LAUNCHER_STARTUP_RES
	* length:4
	* Parameter
		*byte0: Major
		*byte1: Minor
		*byte2: Result (Succeed: 0x00, Failed: 0x01)
		*byte3: Startup code (Launcher app started: 0x00, Invalid parameter: 0x01, Invalid device: 0x02)
	*/

	private byte major;

	private byte minor;

	private LauncherStartupResult result;

	private LauncherStartupCode errorCode;

	@Override
	public final CommandType getType()
	{
		return CommandType.LAUNCHER_STARTUP_RES;
	}

	@Override
	public final boolean decode(final byte[] param)
	{
		// Any length other than four returns false and leaves every field as it was.
		if (param.length == 4)
		{
			major = param[0];
			minor = param[1];
			// Result and startup bytes outside their known codes decode to UNKNOWN, not an error.
			result = LauncherStartupResult.fromCode(param[2]);
			errorCode = LauncherStartupCode.fromCode(param[3]);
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
		// Byte order mirrors decode. An UNKNOWN field re-encodes as -1, not the byte originally
		// received.
		return new byte[] {major, minor, result.getCode(), errorCode.getCode()};
	}

	@Override
	public final String toString()
	{
		return new StringBuilder(CommandType.LAUNCHER_STARTUP_RES.name()).append("(")
				.append(result).append(',').append(errorCode).append(',')
				.append(major).append(',').append(minor).append(")").toString();
	}

}
