/*
 * Callback shared by the developer dialogs that shows a short toast naming the DialogResult the
 * user chose; the params argument is ignored.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.common.dialog.DialogCallback;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogResult;

final class DialogChoiceListener implements DialogCallback<Object> {
    final DevelDialogListActivity activity;

    DialogChoiceListener(DevelDialogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(DialogResult result, Object params) {
        // activity.activity is the list activity itself, used as the toast's context.
        Toast.makeText(activity.activity, "User choice = " + result,
                Toast.LENGTH_SHORT).show();
    }
}
