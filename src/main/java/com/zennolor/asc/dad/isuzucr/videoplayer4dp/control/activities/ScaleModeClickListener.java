/*
 * Flips the Playback screen between keep-ratio and full-screen scaling on each tap. It swaps the
 * button icon and applies the new mode at once.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.ScaleMode;

final class ScaleModeClickListener implements View.OnClickListener {
	final Playback playback;

	ScaleModeClickListener(Playback playback) {
		this.playback = playback;
	}

	@Override
	public final void onClick(View v) {
		playback.restartHideTimer();
		// Any mode other than KEEP_RATIO, not only FULL_SCREEN, switches to KEEP_RATIO.
		if (playback.screenMode == ScaleMode.KEEP_RATIO) {
			playback.screenMode = ScaleMode.FULL_SCREEN;
			playback.stretchButton.setImageResource(R.drawable.dp_06_player_control_small);
		} else {
			playback.screenMode = ScaleMode.KEEP_RATIO;
			playback.stretchButton.setImageResource(R.drawable.dp_06_player_control_big);
		}

		playback.applyScreenMode(playback.screenMode);
	}
}
