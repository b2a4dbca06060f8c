/*
 * Click handler that sends the on-screen back button to the album list's onBackPressed, so it acts
 * like the system back key.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.view.View;

/**
 * This class handles back button click
 *
 */
final class AlbumsBackClickListener implements View.OnClickListener {

    final AlbumsList albumsList;

    AlbumsBackClickListener(AlbumsList parent) {
        albumsList = parent;
    }

    @Override
    public void onClick(View v) {

        albumsList.onBackPressed();

    }
}
