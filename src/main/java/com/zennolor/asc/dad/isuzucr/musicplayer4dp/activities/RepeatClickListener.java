/*
 * Cycles the service's repeat mode and shows its icon. If the new mode is REPEAT_TUNE while random
 * is on, random is switched off and its icon updated, so the two are never on together after this
 * click.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.RepeatMode;

/**
 * Implements the click listener for the Repeat button.
 *
 */
final class RepeatClickListener implements View.OnClickListener {

	final Playback playback;
	
	RepeatClickListener(Playback playback) {
		this.playback = playback;
	}
	
	@Override
	public final void onClick(View v) {
		if(playback.playerService != null){
			playback.playerService.toggleRepeatMode();
			playback.repeatButton.setImageResource(playback.playerService.getRepeatIcon());
			// The mode is read after the toggle, so the check sees the new mode, not the old one.
			if (playback.playerService.repeatMode == RepeatMode.REPEAT_TUNE && 
					playback.playerService.randomMode) {
				playback.playerService.toggleRandom();
				playback.randomButton.setImageResource(playback.playerService.getRandomIcon());
			}
		}
	}
	
}
