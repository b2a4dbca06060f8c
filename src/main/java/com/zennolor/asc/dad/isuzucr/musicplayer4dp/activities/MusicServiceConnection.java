/*
 * Links AllSongsList to the music player service. On connect, it takes the service from the
 * binder, cancels any song loader already running and starts a new AllSongsLoadTask, so listLoader
 * holds a single loader. On disconnect, it releases the player and clears the reference.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerBinder;

final class MusicServiceConnection implements ServiceConnection {
    final AllSongsList songsList;

    MusicServiceConnection(AllSongsList songsList) {
        this.songsList = songsList;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.songsList.playerService = ((MusicPlayerBinder)binder).getService();
        if (this.songsList.listLoader != null) {
            this.songsList.listLoader.cancel(true);
            this.songsList.listLoader = null;
        }

        this.songsList.listLoader = new AllSongsLoadTask(this.songsList);
        this.songsList.listLoader.execute(new Void[0]);
    }

    public final void onServiceDisconnected(ComponentName name) {
        this.songsList.playerService.releasePlayer();
        this.songsList.playerService = null;
    }
}
