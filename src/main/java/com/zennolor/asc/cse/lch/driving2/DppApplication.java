/*
 * Holds the shared DppManager and the outputEnabled flag; BaseDrivingActivity sets the flag on
 * output control and session loss and reads it to pick landscape or portrait.
 */
package com.zennolor.asc.cse.lch.driving2;

import android.app.Application;

import com.zennolor.asc.cse.lch.dppclient.DppManager;
import com.zennolor.asc.cse.lch.dppclient.IDppApplication;

public class DppApplication extends Application implements IDppApplication {

    private DppManager dppManager;
    private boolean outputEnabled;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getDppManager returns null.
        dppManager = new DppManager();
        dppManager.initApplication(this);
    }

    public void setOutputEnabled(boolean outputEnabled) {
        this.outputEnabled = outputEnabled;
    }

    public boolean isOutputEnabled() {
        return this.outputEnabled;
    }

    @Override
    public DppManager getDppManager() {
        return dppManager;
    }
}
