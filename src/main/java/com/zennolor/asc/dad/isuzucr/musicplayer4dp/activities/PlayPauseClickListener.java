/*
 * Toggles play and pause on the bound service, then asks the service whether it is playing and
 * sets the button icon and playback.paused to match. A stop icon is shown while playing and a play
 * icon while paused. Pausing also sends a local broadcast with the notification-cancel action.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;

/**
 * Implements the click listener for the Play/Pause button.
 *
 */
final class PlayPauseClickListener implements View.OnClickListener {

	final Playback playback;
	
	PlayPauseClickListener(Playback playback) {
		this.playback = playback;
	}
	
	@Override
	public final void onClick(View v) {
		if (playback.playerService != null) {
			playback.playerService.togglePlayPause(true);
			// The state is read back after the toggle rather than assumed, so the icon follows
			// what the service actually did.
			if (playback.playerService.isPlaying()) {
				playback.playPauseButton.setImageResource(R.drawable.dp_02_player_control_stop);
				playback.paused = false;
			} else {
				playback.playPauseButton.setImageResource(R.drawable.dp_02_player_control_play);
				playback.paused = true;
				//cancel the notification
				Intent changeBlinkingIntent =
						new Intent("com.zennolor.asc.dad.isuzucr.musicplayer4dp.notification.cancel");
				// LocalBroadcastManager delivers the intent only to receivers registered inside
				// this app process.
				LocalBroadcastManager.getInstance(playback.getApplicationContext()).
						sendBroadcast(changeBlinkingIntent);
			}
		}
	}
}
