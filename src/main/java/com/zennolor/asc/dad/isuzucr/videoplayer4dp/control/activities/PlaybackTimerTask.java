/*
 * Runs on a timer thread and only posts message code 104 to the Playback screen's uiHandler.
 * Whatever that code triggers then happens on the handler's thread. A new Message is built on each
 * run.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.os.Message;

import java.util.TimerTask;

final class PlaybackTimerTask extends TimerTask {
	final Playback playback;

	private PlaybackTimerTask(Playback playback) {
		super();
		this.playback = playback;
	}

	PlaybackTimerTask(Playback playback, byte unused) {
		this(playback);
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 104;
		playback.uiHandler.sendMessage(msg);
	}
}
