/*
 * Each time it runs, reapplies the stretch mode held in PlaybackState to the given Playback
 * screen. PlaybackUpdateRunnable does the same.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;

final class PlaybackRefreshRunnable implements Runnable {
	final Playback playback;

	PlaybackRefreshRunnable(Playback playback) {
		this.playback = playback;
	}

	@Override
	public final void run() {
		playback.applyScreenMode(PlaybackState.getStretchMode());
	}
}
