/*
 * Handles the market confirm dialog: on YES it opens the store details page for a fixed service
 * package with an ACTION_VIEW intent, while NO and CANCEL do nothing.
 */
package com.zennolor.asc.dad.isuzucr.common.activity;

import android.content.Intent;
import android.net.Uri;

import com.zennolor.asc.dad.isuzucr.common.dialog.DialogCallback;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogResult;

/**
 * マーケット誘導ダイアログのリスナー
 */
final class MarketDialogListener implements DialogCallback {

    final LauncherActivity activity;

    MarketDialogListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(DialogResult result, Object state) {
        if (result == DialogResult.YES) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("market://details?id=");
            urlBuilder.append("com.zennolor.asc.dad.isuzucr.service");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlBuilder.toString()));
            // If no installed app handles the market scheme, startActivity throws
            // ActivityNotFoundException, which reaches the dialog's click handler.
            activity.startActivity(marketIntent);
        }
    }

}
