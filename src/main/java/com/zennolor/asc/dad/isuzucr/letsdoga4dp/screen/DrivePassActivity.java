package com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen;

import android.app.Activity;

import com.zennolor.asc.dad.isuzucr.AudioFocusCallback;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;

/**
 * Audio focus is requested on resume and abandoned on pause. The focus callbacks
 * are final no-ops, so subclasses cannot react to focus changes.
 */
public class DrivePassActivity extends Activity implements AudioFocusCallback {

    /**
     * The cast requires the manifest's application class to be CustomDrivePassApplication;
     * otherwise it throws ClassCastException.
     */
    public CustomDrivePassApplication getDrivePassApplication() {
        return (CustomDrivePassApplication) getApplication();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getDrivePassApplication().abandonAudioFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDrivePassApplication().requestAudioFocus(this);
    }

    @Override
    public final void onFocusLost() {
    }

    @Override
    public final void onFocusGained() {
    }
}
