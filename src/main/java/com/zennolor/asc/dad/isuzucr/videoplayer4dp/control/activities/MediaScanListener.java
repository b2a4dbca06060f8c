/*
 * Implements the media scanner's scan-completed callback, keeping the start screen that created it
 * as a reference.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final VideoPlayerStartScreen screen;

    MediaScanListener(VideoPlayerStartScreen screen) {

        this.screen = screen;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {

    }
}
