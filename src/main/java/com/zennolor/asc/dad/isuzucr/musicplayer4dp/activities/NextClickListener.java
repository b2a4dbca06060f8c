/*
 * Moves the bound player service to the next song and reloads the playback screen; nothing happens
 * while the service is unbound.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.view.View;

/**
 * Implements the click listener for the Next button.
 *
 */
final class NextClickListener implements View.OnClickListener {

	final Playback playback;
	
	NextClickListener(Playback playback) {
		this.playback = playback;
	}
	
	@Override
    public final void onClick(View v) {
		if (playback.playerService != null) {
			playback.playerService.playNextSong();
			playback.loadCurrentSong();
		}
	}
}
