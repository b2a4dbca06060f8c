/*
 * Click handler that leaves the album list for the all-songs screen. It copies the parent's
 * album-artist and artist filter state into the intent, starts the new screen with a left slide,
 * and then finishes the album list.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.Intent;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;

/**
 * This class switches to all songs screen
 *
 */
final class AlbumsAllSongsClickListener implements View.OnClickListener {

    AlbumsAllSongsClickListener(AlbumsList parent) {
        albumsList = parent;
    }

    final AlbumsList albumsList;

    @Override
    public void onClick(View v) {

        // All Songs button is clicked
        //We go to all songs screen
        Intent allSongsIntent = new Intent(albumsList, AllSongsList.class);

        allSongsIntent.putExtra("for-album_artist",
                albumsList.forAlbumArtist);
        allSongsIntent.putExtra("is-album_artist-null",
                albumsList.albumArtistNull);
        allSongsIntent.putExtra("artist-name", albumsList.artistName);
        allSongsIntent.putExtra("is-used-artist_name",
                albumsList.artistAlbumArtist);

        // Clears the static position that AllSongsList keeps between instances, so the new list
        // does not reuse an earlier saved position.
        AllSongsList.savedAlbumListPosition = 0;

        albumsList.startActivity(allSongsIntent);
        albumsList.overridePendingTransition(
                R.anim.msp_translate_left_in, R.anim.msp_translate_left_out);
        // Finishing after startActivity removes the album list from the back stack, so back from
        // all songs does not return here.
        albumsList.finish();

    }
}
