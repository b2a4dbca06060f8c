/*
 * Toggles random playback on the bound service and shows the service's matching icon; nothing
 * happens while the service is unbound.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.view.View;

/**
 * Implements the click listener for the Shuffle button.
 *
 */
final class ShuffleClickListener implements View.OnClickListener {

	final Playback playback;
	
	ShuffleClickListener(Playback playback) {
		this.playback = playback;
	}
	
	@Override
    public final void onClick(View v) {
		if (playback.playerService != null) {
			playback.playerService.toggleRandom();
			// The icon comes from the service after the toggle, so it matches the new state.
			playback.randomButton.setImageResource(playback.playerService.getRandomIcon());
		}
	}
}
