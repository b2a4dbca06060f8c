/*
 * Binds Playback to the music player service by storing the binder's service in
 * playback.playerService, which is cleared on disconnect. On connect, if lastPlayOk is false, a
 * pending play error is shown the same way as the receiver's playerror branch, and lastPlayOk is
 * then set to true. Every connect ends by reloading the current song.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerBinder;

/**
 * Implements the service connection for interacting with the Music Player Service.
 *
 */
final class PlaybackServiceConnection implements ServiceConnection {

	final Playback playback;
	
	PlaybackServiceConnection(Playback playback) {
		this.playback = playback;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The cast requires the binder to be a MusicPlayerBinder; any other IBinder throws
		// ClassCastException.
		playback.playerService = ((MusicPlayerBinder) service).getService();
		
		if (playback.playerService != null) {
			// A false lastPlayOk means the service reported a failed play that has not yet been
			// shown.
			if (!playback.playerService.lastPlayOk) {
				playback.loadCurrentSong();
				// The layer path is taken only when all three views exist, since it writes each of
				// them. Otherwise it falls back to the dialog.
				if (PlayerUtils.driving
						&& playback.cannotDisplayView != null
						&& playback.mainView != null
						&& playback.artBaseView != null
						&& PlayerUtils.outputState == OutputState.OUTPUT) {
					playback.cannotDisplayView.setVisibility(View.VISIBLE);
					playback.mainView.setVisibility(View.INVISIBLE);
					playback.artBaseView.setVisibility(View.INVISIBLE);
					playback.reopenFlag = true;
				} else {
					if (playback.connectDialog != null && playback.connectDialog.isShowing()) {
						playback.connectDialog.dismiss();
					}
					// Any dialog that is showing was closed first, so only one cannot-play dialog
					// is open.
					playback.connectDialog = PlayerUtils.showCannotPlayDialog(playback);
				}
				playback.playerService.lastPlayOk = true;
			}
		}

		// This runs on every connect, so on the error path loadCurrentSong runs twice.
		playback.loadCurrentSong();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		playback.playerService = null;
	}
}
