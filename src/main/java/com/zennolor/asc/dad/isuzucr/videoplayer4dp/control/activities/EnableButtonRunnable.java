/*
 * Re-enables the list button of a Playback screen and sets the screen itself as its click listener
 * again. It also clears the static restart-suppression flag in DppConnectionActivity, which
 * onResume clears as well.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

final class EnableButtonRunnable implements Runnable {
	final Playback playback;

	EnableButtonRunnable(Playback playback) {
		this.playback = playback;
	}

	@Override
	public final void run() {
		DppConnectionActivity.setSuppressRestart(false);
		playback.listButton.setEnabled(true);
		playback.listButton.setOnClickListener(playback);
	}
}
