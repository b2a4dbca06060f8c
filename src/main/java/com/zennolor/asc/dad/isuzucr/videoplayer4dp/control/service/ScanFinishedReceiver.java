/*
 * Reacts to the media-scanner-finished broadcast on behalf of the player service. It starts a
 * video scan when MainActivity's playlist and video lists both exist, and a background task when
 * its folder list exists. It then turns the resume flag on and the main-activity-alive flag off.
 * Other actions are ignored.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoTaskLauncher;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;

final class ScanFinishedReceiver extends BroadcastReceiver {

    final VideoPlayerService service;

    ScanFinishedReceiver(VideoPlayerService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {

            // The two checks are independent, so a single broadcast can start both tasks, or
            // neither.
            if (MainActivity.getPlaylistEntries() != null && MainActivity.getVideoEntries() != null) {
                VideoTaskLauncher appState = MainActivity.appState;
                VideoTaskLauncher.startVideoScan(service);
            }

            if (MainActivity.getFolderEntries() != null) {
                VideoTaskLauncher appState = MainActivity.appState;
                VideoTaskLauncher.startBackgroundTask(service);
            }

            // These flags are set after every scanner-finished broadcast, whichever tasks were
            // started.
            VideoPlayerService.setResumeEnabled(true);
            VideoPlayerService.setMainActivityAlive(false);

        }

    }
}
