/*
 * Broadcast receiver that routes two actions to the service. An audio focus gain request calls
 * requestAudioFocus, and a language change refreshes the notification's artist text. All other
 * actions are ignored.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MusicPlayerReceiver extends BroadcastReceiver {

    final MusicPlayerService service;

    MusicPlayerReceiver(final MusicPlayerService serv) {
        this.service = serv;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Actions are matched by exact, case-sensitive string equality.
        if (intent.getAction().equals("musicplayer4dp.audiofocus.request.gain")) {
            this.service.requestAudioFocus();
        } else if (intent.getAction().equals("INTENT_LANGUAGE_CHANGED")) {
            MusicPlayerService.updateNotificationArtist(this.service);
        }
    }

}
