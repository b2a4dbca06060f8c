/*
 * Reloads the songs for an album or an album artist on a worker thread through the player service,
 * then hands display over to the owner's reload runnable. onPreExecute runs on the UI thread and
 * clears the old albumSongs and the list adapter. doInBackground calls loadSongs, and
 * onPostExecute posts reloadRunnable, which polls until the new data arrives.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.os.AsyncTask;

final class AllSongsLoadTask extends AsyncTask<Void, Void, Void> {
    final AllSongsList owner;

    AllSongsLoadTask(AllSongsList allsongslist) {
         owner = allsongslist;
    }

    protected final Void doInBackground(Void avoid[]) {
        if(owner.playerService != null && (owner.albumId >= 0 || owner.forAlbumArtist)) {
            if(owner.forAlbumArtist) {
                // The fourth loadSongs argument is true only here, when the album artist is null
                // and the artist name was used in its place.
                if(owner.albumArtistIsNull) {
                    if(owner.usedArtistName)
                        owner.playerService.loadSongs(owner.albumId, owner.artistName, true, true);
                    else
                        owner.playerService.loadSongs(owner.albumId, null, true, false);
                } else {
                    owner.playerService.loadSongs(owner.albumId, owner.artistName, true, false);
                }
            } else {
                owner.playerService.loadSongs(owner.albumId, null, false, false);
            }
        }
        return null;
    }

    protected final void onPostExecute(Void void1) {
        if(owner.handler != null) {
            owner.handler.removeCallbacks(owner.reloadRunnable);
            // Clearing every queued callback and message leaves exactly one reload pending on the
            // handler.
            owner.handler.removeCallbacksAndMessages(null);
            owner.handler.post(owner.reloadRunnable);
        }
        super.onPostExecute(void1);
    }

    protected final void onPreExecute() {
        if(owner.playerService != null && (owner.albumId >= 0 || owner.forAlbumArtist)) {
            if(owner.playerService.albumSongs != null) {
                owner.playerService.albumSongs.clear();
                owner.playerService.albumSongs = null;
            }
            if(owner.songList != null) {
                owner.songList.setAdapter(null);
            }
        }
        super.onPreExecute();
    }
}
