/*
 * Turns seek bar drags into one seek applied on release, using the fields position, duration,
 * pendingPosition and seekActive on Playback. A weak reference means a Playback that has been
 * collected is skipped instead of kept alive.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.os.SystemClock;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;

/**
 * Implements the SeekBar Change Listener for the track duration.
 *
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Every method checks get() for null before touching Playback.
	 */
	private WeakReference<Playback> playbackRef;

	public SeekBarListener(Playback playback) {
		playbackRef = new WeakReference<Playback>(playback);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		if (playbackRef != null && playbackRef.get() != null && 
				fromUser && playbackRef.get().playerService != null) {
			long now = SystemClock.elapsedRealtime();
			// position is reused as the time of the last handled drag, limiting service queries to
			// one per 50 ms. onStartTrackingTouch zeroes it so the first move passes.
			if ((now - playbackRef.get().position) > 50) {
				// At most one service query every 50 ms refreshes duration. Later moves inside
				// that window reuse the cached value.
				playbackRef.get().duration = playbackRef.get().playerService.getDuration();
				playbackRef.get().position = now;
				// This maps a progress of 0 to 1000 onto the track. For example, duration 200000
				// with progress 250 gives 50000. The long cast keeps long tracks from overflowing
				// int, since 3000000 * 1000 is past the int range.
				playbackRef.get().pendingPosition = (long) playbackRef.get().duration * progress / 1000L;
				// refreshProgress runs only when no touch drag is active. onStartTrackingTouch
				// sets seekActive, so during a finger drag it is skipped.
				if(!playbackRef.get().seekActive)
					playbackRef.get().refreshProgress();
			} else {
				playbackRef.get().pendingPosition = (long) playbackRef.get().duration * progress / 1000L;
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		if (playbackRef != null && playbackRef.get() != null) {
			playbackRef.get().position = 0;
			playbackRef.get().seekActive = true;
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (playbackRef != null && playbackRef.get() != null && 
				playbackRef.get().playerService != null) {
			// On release, a pending position of 0 skips to the next track using the paused flag,
			// and a positive value seeks to it. The reset value -1 does nothing.
			if(playbackRef.get().pendingPosition == 0)
				playbackRef.get().playerService.skipToNext(playbackRef.get().paused);
			else if(playbackRef.get().pendingPosition > 0)
				playbackRef.get().playerService.seekTo(playbackRef.get().pendingPosition);
			// -1 marks that nothing is pending until the next drag sets a value.
			playbackRef.get().pendingPosition = -1;
			playbackRef.get().seekActive = false;
		}
	}
}
