/*
 * Loads the music library off the main thread and then restores playback. Saving is disabled from
 * onPreExecute until onPostExecute, and suspended stays false during that span and is set true at
 * the end. When the loaded song list is null or empty, the task asks the media scanner to scan the
 * external storage root.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

final class MediaScanTask extends AsyncTask<Object, Void, Object> {

    final MusicPlayerService service;

    MediaScanTask(final MusicPlayerService serv) {
        this.service = serv;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        // Cleared again here as well as in onPreExecute, so nothing saves during loadLibrary.
        this.service.shouldSave = false;

        MusicPlayerService.loadLibrary(this.service);

        return null;
    }

    @Override
    protected void onPostExecute(final Object result) {
        this.service.shouldSave = true;

        // Runs on the main thread after saving is re-enabled and before the empty-library check,
        // so restoring sees the freshly loaded tuneSongs.
        MusicPlayerService.restorePlaybackState(this.service);

        if (this.service.tuneSongs == null
                || this.service.tuneSongs.size() == 0) {
            if (this.service.getApplicationContext() != null) {
                File folder = Environment.getExternalStorageDirectory();
                MediaScannerConnection.scanFile(this.service
                        .getApplicationContext(),
                        new String[] { folder.getPath() }, null,
                        new ScanCompletedListener(this));
            }
        }

        this.service.suspended = true;

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        this.service.shouldSave = false;
        this.service.suspended = false;

        super.onPreExecute();
    }
}
