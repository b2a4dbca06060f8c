/*
 * Rebuilds the service's directory observers for songs stored outside its music folder.
 * onPreExecute runs first, on the main thread: it stops and drops the previous pendingWatchers
 * list and installs an empty one. doInBackground then walks tuneSongs, derives each song's parent
 * directory and starts one MusicFolderObserver per distinct directory, adding it to that list. A
 * null or empty song list leaves the new list empty.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import android.os.AsyncTask;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.MusicFolderObserver;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.SongInfo;

import java.util.ArrayList;

final class FolderWatchTask extends AsyncTask<Object, Void, Object> {

    final MusicPlayerService service;

    FolderWatchTask(final MusicPlayerService serv) {
        this.service = serv;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        if (this.service.tuneSongs == null
                || this.service.tuneSongs.size() == 0) {
            return null;
        }

        ArrayList<String> watchedPath = new ArrayList<String>();

        for (SongInfo song : this.service.tuneSongs) {
            if (song == null || song.path == null || song.path.isEmpty()) {
                continue;
            }

            // Songs under musicFolder are skipped, so only directories outside it are watched
            // here.
            if (song.path.startsWith(this.service.musicFolder)) {
                continue;
            }

            // モニター対象フォルダを設定する
            String dirPath = "";
            // For /a/b/c.mp3, lastPos is 4 and dirPath becomes /a/b. A path with no slash, or
            // whose only slash is at index 0, keeps dirPath empty.
            int lastPos = song.path.lastIndexOf("/");
            if (lastPos > 0) {
                dirPath = song.path.substring(0, lastPos);
            }
            MusicFolderObserver observer = new MusicFolderObserver(dirPath,
                    this.service);

            if (!watchedPath.contains(dirPath)) {
                observer.startWatching();
                this.service.pendingWatchers.add(observer);
                watchedPath.add(dirPath);
            }
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        if (this.service.pendingWatchers != null) {
            this.service.stopPendingWatchers();
            this.service.pendingWatchers.clear();
            this.service.pendingWatchers = null;
        }

        this.service.pendingWatchers = new ArrayList<MusicFolderObserver>();

        super.onPreExecute();
    }
}
