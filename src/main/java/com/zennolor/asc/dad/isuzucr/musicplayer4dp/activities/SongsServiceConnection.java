/*
 * Service connection for SongsList that stores the bound music service on connect and clears it on
 * disconnect. On connect it loads the current album's artwork thumbnail and sets the title bar;
 * the binder must be a MusicPlayerBinder for the cast to work.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerBinder;

final class SongsServiceConnection implements ServiceConnection {

    final SongsList songsList;

    SongsServiceConnection(SongsList parent) {
        songsList = parent;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        songsList.musicService = ((MusicPlayerBinder) service).getService();
        if (songsList.musicService != null) {
            // One try covers both updates, so a failure parsing currentAlbumId or loading the
            // artwork also skips the title. On out-of-memory, a garbage collection is requested.
            try {
                songsList.artworkButton.setImageBitmap(PlayerUtils.createThumbnail(PlayerUtils.loadArtwork(
                        songsList.getApplicationContext(), -1L,
                        Long.parseLong(songsList.musicService.currentAlbumId))));
                songsList.titleBar.setText(songsList.musicService.currentAlbum);
                PlayerUtils.installLayoutListener(songsList.titleBar);
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        songsList.musicService.releasePlayer();
        // The load runnable and the receiver check musicService for null, so clearing it stops
        // them from using the lost service.
        songsList.musicService = null;
    }
}
