/*
 * Runs the location timeout scheduled by LocationPostCallback. A message with what 1 carries that
 * callback at index 1 of its object array; the callback is failed and then given an ERROR result.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.os.Handler;
import android.os.Message;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LocationStatus;

final class ProgressHandler extends Handler
{
	@Override
	public final void handleMessage(Message msg)
	{
		Object[] objs = (Object[])msg.obj;
		LocationPostCallback locationPostCallback = (LocationPostCallback)objs[1];

		// Location request timed out: stop it and report an error.
		if (msg.what == 1)
		{
			locationPostCallback.onRequestFailed();
			locationPostCallback.onLocationResult(LocationStatus.ERROR, null);
		}
	}
}
