/*
 * In artist mode, loads one artist's albums into the music service on a background thread, after
 * first dropping the previous artist's list on the UI thread. AlbumsListUpdater then picks up the
 * result from musicService.artistAlbums.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.os.AsyncTask;

final class AlbumsLoadTask extends AsyncTask {
    final AlbumsList albumsList;

    AlbumsLoadTask(AlbumsList albumsList) {
        this.albumsList = albumsList;
    }

    protected final Object doInBackground(Object... params) {
        if (this.albumsList.musicService != null && this.albumsList.forAlbumArtist) {
            // With albumArtistNull set, artistAlbumArtist decides between loading by artistName
            // with the flag true and loading with a null artist; otherwise artistName is loaded
            // with the flag false.
            if (this.albumsList.albumArtistNull) {
                if (this.albumsList.artistAlbumArtist) {
                    this.albumsList.musicService.loadAlbumsByArtist(this.albumsList.artistName, true);
                } else {
                    this.albumsList.musicService.loadAlbumsByArtist(null, false);
                }
            } else {
                this.albumsList.musicService.loadAlbumsByArtist(this.albumsList.artistName, false);
            }
        }

        return null;
    }

    protected final void onPreExecute() {
        if (this.albumsList.forAlbumArtist && this.albumsList.musicService != null && this.albumsList.musicService.artistAlbums != null) {
            this.albumsList.musicService.artistAlbums.clear();
            // Setting the list to null makes AlbumsListUpdater treat the artist data as missing
            // and keep waiting, instead of showing the previous artist's albums.
            this.albumsList.musicService.artistAlbums = null;
        }

        if (this.albumsList.albumList != null) {
            this.albumsList.albumList.setAdapter(null);
        }

        super.onPreExecute();
    }
}
