/*
 * Connects the albums screen to the music service. On connect it stores the service from the
 * binder on the AlbumsList and starts an AlbumsLoadTask. On disconnect it clears that reference.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerBinder;

final class AlbumsServiceConnection implements ServiceConnection{

    final AlbumsList albumsList;

    AlbumsServiceConnection(AlbumsList activity){
        albumsList = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service){
        // The cast expects the bound service to hand back a MusicPlayerBinder; any other IBinder
        // throws ClassCastException.
        MusicPlayerBinder binder = (MusicPlayerBinder) service;
        albumsList.musicService = binder.getService();
        (new AlbumsLoadTask(albumsList)).execute();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name){
        albumsList.musicService = null;
    }
}
