/*
 * Hosts the CRM screens on the base driving activity. On creation it caches the CrmApplication so
 * getDataManager can hand out the application's MenuManager. getAppInfo describes the app to the
 * connected unit, onSessionLost returns the screen to portrait, and each resume registers with
 * GcmRegistrar when the services check reports them available.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;

import com.zennolor.asc.cse.lch.driving2.BaseDrivingActivity;
import com.zennolor.asc.cse.lch.display.DisplaySizes;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAvailability;
import com.zennolor.asc.cse.lch.dppclient.dto.DppOsType;
import com.zennolor.asc.dad.isuzucr.crm.callback.MenuManager;
import com.zennolor.asc.dad.isuzucr.crm.gcm.GcmRegistrar;

import java.util.ArrayList;

public class CrmActivity extends BaseDrivingActivity {

    /**
     * Set in onCreate and null before it, so getDataManager must not be called earlier.
     */
    public CrmApplication app;

    public final MenuManager getDataManager() {
        return app.getDataManager();
    }

    @Override
    public final DppAppInfo getAppInfo() {
        String appName = getResources().getString(StringResources.app_info_name_crm);
        Point displaySize = DisplaySizes.getRealDisplaySize(this);
        // 横長の向きにそろえる
        if (displaySize.x < displaySize.y) {
            // Example: a portrait reading of 1080 by 1920 is swapped to width 1920 and height
            // 1080, so the reported width is never smaller than the height.
            int temp = displaySize.x;
            displaySize.x = displaySize.y;
            displaySize.y = temp;
        }
        DppAppInfo info = new DppAppInfo();
        info.initialize();
        info.setAppName(appName);
        info.setPackageName("com.zennolor.asc.dad.isuzucr");
        info.setOsType(DppOsType.ANDROID);
        // The app is announced as unavailable, with an empty description and no profiles;
        // setupDefaults runs last, after every field above is set.
        info.setAvailability(DppAvailability.UNAVAILABLE);
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setDisplayWidth(displaySize.x);
        info.setDisplayHeight(displaySize.y);
        info.setAppDescription("");
        info.setProfileList(new ArrayList<>());
        info.setupDefaults();
        return info;
    }

    @Override
    protected final void onSessionLost() {
        // Forces portrait once the unit session ends.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (CrmApplication) getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // NOT_SUPPORTED and RECOVERABLE_ERROR fall through to default, so only AVAILABLE triggers
        // registration, and that repeats on every resume.
        switch (GcmRegistrar.checkPlayServices(this)) {
        case AVAILABLE:
            // 利用可能な場合
            GcmRegistrar.register(this);
            break;
        case NOT_SUPPORTED:
            // サポート端末ではない場合
        case RECOVERABLE_ERROR:
            // Google Play Services をインストールしていない場合
        default:
            // なにもしない
            break;
        }
    }

}
