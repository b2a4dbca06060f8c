/*
 * Routes messages to a Playback screen that is held only through a weak reference, so a queued
 * message never keeps the screen alive. Code 1 refreshes progress and hands the result to
 * scheduleUiUpdate. Code 104 hides the playback controls.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PlaybackHandler extends Handler {

    private final WeakReference<Playback> playbackRef;

    PlaybackHandler(Playback playback) {
        super();
        this.playbackRef = new WeakReference<>(playback);
    }

    @Override
    public final void handleMessage(Message msg) {
        // This is null once the Playback instance has been garbage-collected, and the message is
        // then dropped without effect.
        Playback playback = playbackRef.get();
        if (playback != null) {
            switch (msg.what) {

                // progress update
                case 1:
                    playback.scheduleUiUpdate(playback.updateProgress());
                    break;

                // hide the playback controls
                case 104:
                    playback.hideControls();
                    break;
                default:
                    break;

            }
        }
    }

}
