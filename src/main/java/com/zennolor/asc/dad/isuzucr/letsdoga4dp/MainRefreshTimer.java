/*
 * One-shot 60-second countdown whose tick interval equals its length. onTick is empty, and when
 * the minute ends onFinish sets the screen brightness to 0.01.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.os.CountDownTimer;

final class MainRefreshTimer extends CountDownTimer {

	final MainActivity activity;
	
	public MainRefreshTimer(MainActivity activity) {
		super(60000,60000);
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		activity.setScreenBrightness(0.01f);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
