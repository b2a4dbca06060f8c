package com.zennolor.asc.dad.isuzucr.devel;

import android.os.Bundle;

import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;

public class DevelBaseActivity extends BaseActivity {

    public DevelRootLayout contentView;

    @Override
    public final DppAppInfo getAppInfo() {
        return null;
    }

    @Override
    protected final void onSessionLost() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout gets this activity as its owner and as its context. The driving overlay is
        // added once the content view is set, as addOverlayView requires.
        contentView = new DevelRootLayout(this, this);
        setContentView(contentView);
        addOverlayView();
    }

    @Override
    public void onReceiveLauncherStartupReq() {
    }

    private boolean enabled;

    @Override
    public final void setKeepScreenOn(boolean enabled) {
        if (enabled) {
            this.enabled = true;
        } else {
            this.enabled = false;
        }
        // The parent always gets the new value. The local flag only mirrors it.
        super.setKeepScreenOn(enabled);
    }
}
