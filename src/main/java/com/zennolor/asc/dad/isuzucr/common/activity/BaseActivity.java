/*
 * Common abstract base for the app's screens: it sets the inherited useDefaultLayout flag to false
 * at construction, exposes the application as a CustomDrivePassApplication, and returns itself as
 * the activity that dialog factories build on.
 */
package com.zennolor.asc.dad.isuzucr.common.activity;

import android.os.Bundle;

import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.cse.lch.driving2.BaseDrivingActivity;
import com.zennolor.asc.cse.lch.dppclient.IDppManagerListener;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.common.dialog.ActivityProvider;

/**
 * 共通の基底Activityクラス
 */
public abstract class BaseActivity extends BaseDrivingActivity implements IDppManagerListener, ActivityProvider {

    public BaseActivity() {
        useDefaultLayout = false;
    }

    @Override
    public final DppApplication getDppApplication() {
        // The cast throws ClassCastException if the running application object is not a
        // CustomDrivePassApplication.
        return (CustomDrivePassApplication) getApplication();
    }

    @Override
    public final BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
