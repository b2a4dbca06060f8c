/*
 * Steps the bound player service back with playPrevious and reloads the playback screen; nothing
 * happens while the service is unbound.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.view.View;

/**
 * Implements the click listener for the Previous button.
 *
 */
final class PreviousClickListener implements View.OnClickListener {

	final Playback playback;
	
	PreviousClickListener(Playback playback) {
		this.playback = playback;
	}
	
	@Override
    public final void onClick(View v) {
		if(playback.playerService != null) {
			playback.playerService.playPrevious();
			// The song is reloaded after the call so the screen shows whatever the service now
			// selects.
			playback.loadCurrentSong();
		}
	}
}
