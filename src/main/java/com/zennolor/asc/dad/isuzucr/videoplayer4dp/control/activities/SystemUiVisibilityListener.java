/*
 * Follows system bar visibility on the Playback screen. When the bars come back it may show the
 * player controls; any other visibility reapplies the stored stretch mode.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	final Playback playback;

	SystemUiVisibilityListener(Playback playback) {
		this.playback = playback;
	}

	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
		String msg = "onSystemUiVisibility " + visibility;
		// 0 means no system UI flags are set, so the bars are visible. Controls are shown, and the
		// hide timer restarted, only if PlaybackState allows it.
		if (visibility == 0) {
			if (PlaybackState.isShowControls()) {
				playback.showControls();
				playback.restartHideTimer();
			}
		} else {
			playback.applyScreenMode(PlaybackState.getStretchMode());
		}

	}
}
