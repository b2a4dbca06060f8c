package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives ACTION_SHUTDOWN: saves the playback state, removes the notification and releases the
 * player before the device powers off.
 */
final class ShutdownReceiver extends BroadcastReceiver {

    final MusicPlayerService service;

    ShutdownReceiver(final MusicPlayerService serv) {
        this.service = serv;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Saved first, while the player can still report its position.
        this.service.savePlaybackState();
        this.service.cancelNotification();
        if (this.service.mediaPlayer != null) {
            this.service.mediaPlayer.release();
            MusicPlayerService.clearPlayer(this.service);
        }
    }

}
