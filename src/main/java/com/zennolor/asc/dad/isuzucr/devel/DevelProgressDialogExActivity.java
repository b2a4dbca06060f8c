/*
 * Test activity that, on creation, builds a TouchAwareProgressDialog with a fixed test message and
 * a spinner style.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;
import com.zennolor.asc.dad.isuzucr.common.dialog.TouchAwareProgressDialog;

public class DevelProgressDialogExActivity extends BaseActivity {
    /**
     * Set up in onCreate; null until then.
     */
    TouchAwareProgressDialog progressDialog;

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
        progressDialog = new TouchAwareProgressDialog(this);
        progressDialog.setMessage("Test : ProgressDialogEx");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // With cancelable false the back key does not dismiss the dialog while it is shown.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onReceiveLauncherStartupReq() {
    }

}
