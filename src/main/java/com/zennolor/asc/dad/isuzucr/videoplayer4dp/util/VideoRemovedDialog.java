/*
 * Builds the video-removed alert through the static createDialog, which returns a plain
 * AlertDialog with one confirm button rather than an instance of this class. The class's own
 * onClick forwards to its dismiss listener before dismissing itself.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;

public final class VideoRemovedDialog extends Dialog implements View.OnClickListener {
    private DialogInterface.OnDismissListener dismissListener;

    protected VideoRemovedDialog() {
        super(null);
    }

    public static Dialog createDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.vdp_error_video_removed);
        builder.setPositiveButton(R.string.btn_confirm, new DismissClickListener());
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(onDismissListener);
        // With cancel turned off, the confirm button is the way to close the alert, and its
        // dismiss reaches the caller's dismiss listener.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(this);
        }
        this.dismiss();
    }
}
