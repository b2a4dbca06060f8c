/*
 * Callback for the portrait notice dialog that locks the launcher to portrait orientation on every
 * result, YES, NO or CANCEL alike, without looking at the state.
 */
package com.zennolor.asc.dad.isuzucr.common.activity;

import android.content.pm.ActivityInfo;

import com.zennolor.asc.dad.isuzucr.common.dialog.DialogCallback;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogResult;

/**
 * 画面方向固定ダイアログ（縦）のリスナー
 */
final class PortraitDialogListener implements DialogCallback<Object> {

    final LauncherActivity activity;

    PortraitDialogListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(DialogResult result, Object state) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
