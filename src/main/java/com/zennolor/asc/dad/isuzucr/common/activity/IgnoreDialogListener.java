/*
 * Dialog callback whose onResult discards every result and state, so NewsActivity's notice dialog
 * simply closes on a button press with no follow-up action.
 */
package com.zennolor.asc.dad.isuzucr.common.activity;

import com.zennolor.asc.dad.isuzucr.common.dialog.DialogCallback;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogResult;

/**
 *  結果に対して何もしないリスナー。
 */
final class IgnoreDialogListener implements DialogCallback<Object> {

    final NewsActivity activity;

    IgnoreDialogListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(DialogResult result, Object state) {
    }
}
