/*
 * Binds one dialog to one callback and acts as that dialog's click and cancel listener.
 * show(state) stores the state and displays the dialog. A later positive or negative click, or a
 * cancel, reports YES, NO or CANCEL together with that stored state. setDialog must be called
 * before show, since show dereferences the dialog without a null check.
 */
package com.zennolor.asc.dad.isuzucr.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * ダイアログとコールバックを保持するコントローラ。
 */
final class DialogHolder<T> implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogController<T> {

    /**
     * State from the most recent show call; it survives dismiss and is overwritten by the next
     * show.
     */
    private T result;

    private DialogCallback<T> callback;

    private Dialog dialog;

    public DialogHolder() {}

    @Override
    public final Dialog getDialog() {
        return dialog;
    }

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void setCallback(DialogCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public final void show(T state) {
        result = state;
        dialog.show();
    }

    /**
     * Shows the dialog with no state; the callback then receives null.
     */
    @Override
    public final void show() {
        show(null);
    }

    @Override
    public final void dismiss() {
        // Hides the dialog; the reference is kept so a later show() can display it again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onResult(DialogResult.CANCEL, result);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Example: after show(s), a positive click calls onResult(YES, s); any other button code,
        // such as neutral, is ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (callback != null) {
                callback.onResult(DialogResult.YES, result);
            }
        }
        else if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (callback != null) {
                callback.onResult(DialogResult.NO, result);
            }
        }
    }
}
