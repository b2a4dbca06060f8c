/*
 * Runs the progress refresh loop. Message 1 calls refreshProgress and passes the result to
 * scheduleProgressUpdate, and other message codes are ignored.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Implements the handler for the time updates.
 *
 */
final class TimeUpdateHandler extends Handler {

	private WeakReference<Playback> playbackRef;

	public TimeUpdateHandler(Playback playback) {
		playbackRef = new WeakReference<Playback>(playback);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// If the Playback has been collected, nothing is scheduled, so the loop stops by
			// itself.
			if (playbackRef != null && playbackRef.get() != null) {
				// The value that refreshProgress returns is passed unchanged as the argument for
				// the next scheduling.
				long position = playbackRef.get().refreshProgress();
				playbackRef.get().scheduleProgressUpdate(position);
			}
			break;
		default:
			break;
		}
	}
}
