/*
 * Keeps the artwork screen's service field in step with the player service binding. On connect it
 * casts the binder to MusicPlayerBinder and stores its service. On disconnect it sets the field
 * back to null.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.service.MusicPlayerBinder;

final class ArtworkServiceConnection implements ServiceConnection {
    final ArtworkView owner;

    ArtworkServiceConnection(ArtworkView artworkview) {
         owner = artworkview;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        owner.service = ((MusicPlayerBinder)ibinder).getService();
    }

    public final void onServiceDisconnected(ComponentName componentname) {
        owner.service = null;
    }
}
