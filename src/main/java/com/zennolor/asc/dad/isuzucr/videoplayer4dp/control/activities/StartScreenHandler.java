/*
 * Acts on message code 1 from ScreenTimerTask. It opens VideoPlayerStartScreen, clears the
 * PLScreen visible flag and finishes the PLScreen without a transition animation.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class StartScreenHandler extends Handler {
	/**
	 * A weak reference, so a queued message does not keep a finished screen in memory.
	 */
	private final WeakReference<PLScreen> screenRef;

	StartScreenHandler(PLScreen screen) {
		super();
		screenRef = new WeakReference<>(screen);
	}

	@Override
	public final void handleMessage(Message msg) {
		PLScreen key = screenRef.get();
		if (msg.what == 1) {
			// If the screen has already been collected, the message is dropped.
			if (key != null) {
				key.startActivity(new Intent(key, VideoPlayerStartScreen.class));
				PLScreen.clearScreenVisible();
				key.overridePendingTransition(0, 0);
				key.finish();
			}
		}
	}
}
