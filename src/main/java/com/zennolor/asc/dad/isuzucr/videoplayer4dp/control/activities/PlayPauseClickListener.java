/*
 * Toggles playback through the bound player service when the play/pause button is tapped. It then
 * syncs the button icon and Playback.isPaused with the service, and requests audio focus again.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;

final class PlayPauseClickListener implements View.OnClickListener {
	final Playback playback;

	PlayPauseClickListener(Playback playback) {
		this.playback = playback;
	}

	@Override
	public final void onClick(View v) {
		playback.restartHideTimer();
		if (playback.playerService != null) {
			playback.playerService.playPause(true);

			// The state is read back from the service after the toggle rather than inferred from
			// the old value, so the icon matches what the service reports. Playing shows the stop
			// icon and clears isPaused; anything else shows the play icon.
			if (playback.playerService.isPlaying()) {
				playback.playPauseButton.setImageResource(R.drawable.dp_06_player_control_stop);
				playback.isPaused = false;
			} else {
				playback.playPauseButton.setImageResource(R.drawable.dp_06_player_control_play);
				playback.isPaused = true;
			}

			playback.playerService.requestAudioFocus();
		}
	}
}
