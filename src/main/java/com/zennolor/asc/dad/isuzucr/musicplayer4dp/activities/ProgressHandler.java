package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Implements the handler for the Track Progress while updating UI position.
 *
 */
final class ProgressHandler extends Handler {

	private WeakReference<Playback> playbackRef;

	public ProgressHandler(Playback playback) {
		playbackRef = new WeakReference<Playback>(playback);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 100 steps the song text scrolling and posts the next step after the returned
		// delay. A result of zero or less (the texts fit) stops the loop.
		case 100:
			if (playbackRef != null && playbackRef.get() != null) {
				int position = playbackRef.get().updateSongTextViews();
				if(position > 0) {
					playbackRef.get().scheduleSeekUpdate(position);
				}
			}
			break;
		default:
			break;
		}
	}
}
