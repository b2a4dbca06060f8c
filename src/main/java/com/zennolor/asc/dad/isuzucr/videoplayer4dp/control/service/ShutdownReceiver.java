package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the service for ACTION_SHUTDOWN. The device is going down, so the playback state
 * is saved, the player is stopped and the notification is removed, as onDestroy does.
 */
final class ShutdownReceiver extends BroadcastReceiver {

    final VideoPlayerService service;

    ShutdownReceiver(VideoPlayerService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // stopPlayback saves the position and play state before it releases the player.
        service.stopPlayback();
        service.cancelNotification();
    }
}
