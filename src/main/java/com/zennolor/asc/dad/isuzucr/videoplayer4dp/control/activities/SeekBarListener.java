/*
 * Turns seek bar drags into throttled seeks on the player service. Starting a drag resets the
 * throttle and cancels the controls' hide timer. Each user move then pauses, seeks and mutes.
 * Releasing hands over to Playback.resetPlayback.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.os.SystemClock;
import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final Playback playback;

	SeekBarListener(Playback playback) {
		this.playback = playback;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && playback.playerService != null) {
			long newControlState = SystemClock.elapsedRealtime();
			// Seeks are throttled to one per 50 ms of elapsedRealtime. controlState 0 marks the
			// first move of a drag, which onStartTrackingTouch sets, so that move always seeks.
			if (playback.controlState == 0 || (int) newControlState - playback.controlState > 50) {
				playback.durationMs = playback.playerService.getDuration();
				playback.controlState = (int) newControlState;
				// progress is treated as parts of 1000 of the duration. A 120000 ms video at
				// progress 250 gives 120000*250/1000 = 30000 ms. The products are done in long, so
				// they do not overflow int.
				playback.resumePosition = (long) playback.durationMs * (long) progress / 1000L;
				playback.playerService.pauseTemporarily();
				playback.playerService.requestAudioFocus();
				playback.playerService.seekTo(playback.resumePosition);
				playback.playerService.setMuted(true);
				// The progress display is not refreshed while a stop is pending.
				if (!playback.stopPending) {
					playback.updateProgress();
				}
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		playback.controlState = 0;
		playback.cancelHideTimer();
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		playback.resetPlayback();
	}
}
