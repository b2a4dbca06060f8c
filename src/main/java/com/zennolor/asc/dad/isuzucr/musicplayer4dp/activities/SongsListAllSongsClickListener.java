package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.Intent;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;

/**
 * Opens AllSongsList with this screen's artist and album context. The song-title and playback
 * screens are closed first.
 */
final class SongsListAllSongsClickListener implements View.OnClickListener {

    final SongsList songsList;

    SongsListAllSongsClickListener(SongsList parent) {
        songsList = parent;
    }

    @Override
    public void onClick(View v) {

        // All Songs button is pressed
        // We check if the song title activity is active and finish it and
        // switch to all songs list
        // or check if the playback activity is active and close it and go to
        // all songs list
        // otherwise switch to all songs list

        if (PlayerUtils.songTitleActivity != null
                && !PlayerUtils.songTitleActivity.isFinishing()) {
            // The static reference is cleared after finish, so later checks see no song-title
            // screen.
            PlayerUtils.songTitleActivity.finish();
            PlayerUtils.songTitleActivity = null;
        }

        if (Playback.instance != null && !Playback.instance.isFinishing()) {
            Playback.instance.finish();
            Playback.instance = null;
        }

        Intent allSongsIntent = new Intent(songsList, AllSongsList.class);
        allSongsIntent.putExtra("for-album_artist",
                songsList.forAlbumArtist);
        allSongsIntent.putExtra("is-album_artist-null",
                songsList.albumArtistNull);
        allSongsIntent.putExtra("is-used-artist_name",
                songsList.usedArtistName);
        allSongsIntent.putExtra("artist-id", songsList.artistId);
        allSongsIntent.putExtra("artist-name", songsList.artistName);
        allSongsIntent.putExtra("album-id", songsList.albumId);
        allSongsIntent
                .putExtra("from-allsongs", songsList.fromAllSongs);
        // Tells AllSongsList that it was opened from the songs screen.
        allSongsIntent.putExtra("from-songs", true);
        songsList.startActivity(allSongsIntent);
        songsList.finish();

        // overridePendingTransition must follow startActivity and finish so it applies to this
        // switch.
        songsList.overridePendingTransition(
                R.anim.msp_translate_right_out, R.anim.msp_translate_right_in);
    }
}
