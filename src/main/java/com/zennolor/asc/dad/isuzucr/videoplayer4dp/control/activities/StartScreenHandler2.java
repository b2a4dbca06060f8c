/*
 * Handles the start screen's delayed-start message. On code 1 it picks the next activity from the
 * last recorded screen, launches it with a from-start extra, and closes the start screen. The
 * screen is held weakly, so a message that arrives after the screen is collected is ignored.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;

import java.lang.ref.WeakReference;

final class StartScreenHandler2 extends Handler {

    private final WeakReference<VideoPlayerStartScreen> screenRef;

    StartScreenHandler2(VideoPlayerStartScreen screen) {
        super();
        this.screenRef = new WeakReference<>(screen);
    }

    @Override
    public final void handleMessage(Message msg) {
        VideoPlayerStartScreen screen = screenRef.get();
        Intent intent;
        if (screen != null) {
            switch (msg.what) {
                // start delay elapsed
                case 1:
                    // Screen code 21 is the same value ServiceActionReceiver checks before
                    // skipping tracks. Any other value leads to MainActivity.
                    switch (PlaybackState.getLastScreen()) {
                        // last shown screen was the playback screen
                        case 21:
                            intent = new Intent(screen, Playback.class);
                            // The restart suppression flag is set only on the Playback path,
                            // before that activity is started.
                            DppConnectionActivity.setSuppressRestart(true);
                            intent.setFlags(android.content.Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            break;
                        default:
                            intent = new Intent(screen, MainActivity.class);
                            break;
                    }
                    // Both destinations receive the same boolean extra, so each can tell it was
                    // opened from the start screen.
                    intent.putExtra("videoplayer4dp.play.from.start", true);
                    screen.startActivity(intent);
                    // Passing 0 for both animations switches screens with no visible transition.
                    // finish() then removes the start screen so that Back does not return to it.
                    screen.overridePendingTransition(0, 0);
                    screen.finish();

                    break;
                default:
                    break;
            }

        }
    }

}
