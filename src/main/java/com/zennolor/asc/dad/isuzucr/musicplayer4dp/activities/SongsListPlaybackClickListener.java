/*
 * Click handler that moves from SongsList to the Playback screen, passing the fromStart flag, and
 * closes the song list with a scale-out animation.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.Intent;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;

final class SongsListPlaybackClickListener implements View.OnClickListener {

    final SongsList songsList;

    SongsListPlaybackClickListener(SongsList parent) {
        songsList = parent;
    }

    @Override
    public void onClick(View v) {

        // launch the playback activity only if it is not already running
        if (Playback.instance == null) {
            Intent playback = new Intent(songsList, Playback.class);
            playback.putExtra("from-start", songsList.fromStart);
            songsList.startActivity(playback);
        }
        // The song list finishes in both cases, so when a Playback is already present, the click
        // only closes this screen.
        songsList.finish();
        songsList.overridePendingTransition(0, R.anim.msp_scale_out);
    }
}
