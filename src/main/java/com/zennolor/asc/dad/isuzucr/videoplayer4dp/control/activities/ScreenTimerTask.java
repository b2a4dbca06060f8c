/*
 * Runs on a timer thread and posts message code 1 to the PLScreen's handler; StartScreenHandler
 * acts on that code.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.os.Message;

import java.util.TimerTask;

final class ScreenTimerTask extends TimerTask {
	final PLScreen screen;

	ScreenTimerTask(PLScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1;
		screen.handler.sendMessage(msg);
	}
}
