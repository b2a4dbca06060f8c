package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
	final Playback playback;

	ControlClickListener(Playback playback) {
		this.playback = playback;
	}

	@Override
	public final void onClick(View v) {
		playback.restartHideTimer();
		if (playback.playerService != null) {
			// Without a service, only restartHideTimer runs and the icon is left unchanged.
			playback.playerService.cycleRepeatMode();
			playback.repeatButton.setImageResource(playback.playerService.getRepeatIconResource());
		}

	}
}
