/*
 * Callback that MediaScanTask passes to the media scanner. It keeps a reference to that task and
 * returns at once when a scan completes.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    final MediaScanTask scanTask;

    ScanCompletedListener(final MediaScanTask task) {
        this.scanTask = task;
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        return;
    }

}
