/*
 * Progress dialog with the loading message from resources; setCancelable(false) keeps back presses
 * from dismissing it.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.zennolor.asc.dad.isuzucr.R;

public final class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        requestWindowFeature(1);
        setMessage(getContext().getString(R.string.com_facebook_loading));
    }
}
