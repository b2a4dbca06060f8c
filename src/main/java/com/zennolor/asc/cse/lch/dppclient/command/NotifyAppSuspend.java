/*
 * Carries a two-byte suspend notification: decode maps byte 0 through SuspendResult and byte 1
 * through DppSuspendState, and encode writes the two codes back in that order.
 */
package com.zennolor.asc.cse.lch.dppclient.command;

import com.zennolor.asc.cse.lch.dppclient.dto.DppSuspendState;

public class NotifyAppSuspend implements DppCommand
{
	/*
	NOTIFY_APP_SUSPEND
	* length:2
	* Parameter
		*byte0: Result (Succeed: 0x00, Failed: 0x01)
		*byte1: Suspend state
	*/

	private SuspendResult result;

	private DppSuspendState state;

	@Override
	public final CommandType getType()
	{
		return CommandType.NOTIFY_APP_SUSPEND;
	}

	@Override
	public final boolean decode(final byte[] param)
	{
		// Any other length returns false and leaves the fields as they were before the call.
		if (param.length == 2)
		{
			result = SuspendResult.fromCode(param[0]);
			state = DppSuspendState.fromCode(param[1]);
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
		return new byte[] {result.getCode(), state.getCode()};
	}

	@Override
	public final String toString()
	{
		return new StringBuilder()
		.append(CommandType.NOTIFY_APP_SUSPEND.name())
		.append("(")
		.append(result.name())
		.append(",")
		.append(state.name())
		.append(")")
		.toString();
	}

}
