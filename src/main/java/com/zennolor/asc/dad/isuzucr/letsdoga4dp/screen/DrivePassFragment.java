/*
 * Menu activity base that holds audio focus only while resumed. onResume runs the parent first and
 * then asks the application for focus with this activity as the callback, and onPause gives focus
 * up after the parent has paused. The focus callbacks are empty but not final, so subclasses may
 * override them.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen;

import com.zennolor.asc.cse.lch.menu.MenuActivity;
import com.zennolor.asc.dad.isuzucr.AudioFocusCallback;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;

/**
 * Menu activity providing simple methods to access the DrivePass application.
 * 
 */
public class DrivePassFragment extends MenuActivity implements AudioFocusCallback {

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
    public void onFocusLost() {
    }

    @Override
    public void onFocusGained() {
    }
}
