/*
 * Binds a Playback screen to the player service. On connect it stores the service and may load and
 * start the chosen video. It then attaches the video surface, sets the repeat icon and requests
 * audio focus. On disconnect it drops the service reference, so every other listener must check
 * playerService for null.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service.ServiceBinder;

final class PlaybackServiceConnection implements ServiceConnection {
	final Playback playback;

	PlaybackServiceConnection(Playback playback) {
		this.playback = playback;
	}

	@Override
	public final void onServiceConnected(ComponentName n, IBinder b) {
		// Any binder that is not a ServiceBinder leaves playerService null. The rest of the setup
		// is then skipped, and only updateUi runs.
		if (b instanceof ServiceBinder) {
			playback.playerService = ((ServiceBinder) b).getService();
		} else {
			playback.playerService = null;
		}

		if (playback.playerService != null) {
			// Only a first load not started from the start screen loads the playlist and plays
			// videoId. For example, fromStart=false and firstLoad=true plays; fromStart=true does
			// not.
			if (!playback.fromStart && playback.firstLoad) {
				playback.playerService.loadPlaylist();
				playback.playerService.play(playback.videoId, true);
				playback.restartHideTimer();
			}

			// When entering from the start screen and the service has no restored playlist, the
			// surface is hidden because there is nothing to draw.
			if (playback.fromStart && !playback.playerService.isPlaylistRestored()) {
				playback.surfaceView.invalidate();
				playback.surfaceView.setVisibility(View.INVISIBLE);
			}

			// The display is attached only if the surface holder already exists.
			if (playback.surfaceHolder != null) {
				playback.playerService.setDisplay(playback.surfaceHolder);

				// While paused, the service seeks to the position it already holds. Any exception
				// from that seek is swallowed.
				if (playback.playerService.isPaused()) {
					try {
						playback.playerService.seekTo(playback.playerService.getCurrentPosition());
					} catch (Exception e) {
						// do nothing
					}
				}
			}

			playback.repeatButton.setImageResource(playback.playerService.getRepeatIconResource());
			playback.playerService.requestAudioFocus();
		}

		// Runs whether or not a service was obtained, so the UI reflects the null case too.
		playback.updateUi();
	}

	@Override
	public final void onServiceDisconnected(ComponentName n) {
		playback.playerService = null;
	}
}
