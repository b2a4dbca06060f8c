/*
 * Launch activity that loads the saved preferences once per process and forwards to PLScreen when
 * that screen is visible. It can also start a one-time scan of external storage. While it is in
 * the foreground a single splash Timer is kept; onResume creates it and onPause and onDestroy
 * cancel it.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service.VideoPlayerService;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackStateStore;

import java.io.File;
import java.util.Timer;

/**
 * Splash screen that restores preferences, may redirect to PLScreen or start a media scan, and
 * runs StartDelayTask 1.5 s after each resume.
 */
public class VideoPlayerStartScreen extends DppConnectionActivity {
    private PlaybackStateStore preferences;
    private StartDelayTask splashTask;
    private Timer splashTimer;
    StartScreenHandler2 startHandler = new StartScreenHandler2(this);

    /**
     * The back key is swallowed on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.preferences = new PlaybackStateStore(this.getSharedPreferences(
                "videoplayer4dp-pref", Context.MODE_PRIVATE));
        // A second store is created and restored only when the preferences have not been restored
        // yet.
        if (!PlaybackStateStore.isRestored()) {
            this.preferences = new PlaybackStateStore(this.getSharedPreferences("videoplayer4dp-pref", Context.MODE_PRIVATE));
            this.preferences.restore();
        }
        // The activity finishes before setContentView, so no layout is shown on redirect.
        if (PLScreen.isScreenVisible()) {
            final Intent intent = new Intent(this, PLScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            this.startActivity(intent);
            this.overridePendingTransition(0, 0);
            this.finish();
            return;
        }
        suppressRestart = true;
        // The resume flag is cleared right after the scan starts, so later creations skip the
        // scan.
        if (VideoPlayerService.isResumeEnabled()) {
            final File externalStorageDirectory = Environment.getExternalStorageDirectory();
            MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{externalStorageDirectory.getPath()}, null, new MediaScanListener(this));
            VideoPlayerService.setResumeEnabled(false);
            VideoPlayerService.setMainActivityAlive(true);
        }
        this.setContentView(R.layout.vdp_activity_start);
        PlaybackState.setMuted(true);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    protected void onDestroy() {
        if (this.splashTimer != null) {
            this.splashTimer.cancel();
            this.splashTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Cancelled so StartDelayTask never fires while paused. onResume schedules a new one.
        if (this.splashTimer != null) {
            this.splashTimer.cancel();
            this.splashTimer = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerStartScreen.suppressRestart = true;
        // A new Timer is needed on each resume because a cancelled Timer cannot schedule tasks
        // again.
        this.splashTimer = new Timer();
        this.splashTask = new StartDelayTask(this);
        this.splashTimer.schedule(this.splashTask, 1500L);
    }
}
