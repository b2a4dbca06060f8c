/*
 * Adapter that serves both as a dialog's button listener and as the DialogHolder returned to
 * callers. If a callback is set, positive clicks report YES, negative clicks report NO and cancels
 * report CANCEL. setDialog must run before show, which clears the stored result and then shows the
 * dialog.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * ダイアログを表示・制御する内部クラス。
 *
 * @param <T> コンテキストデータタイプ
 */
final class DialogController<T> implements DialogInterface.OnCancelListener,
            DialogInterface.OnClickListener, DialogHolder<T> {
    private Dialog dialog;

    private DialogCallback<T> callback;
    private T result;

    public DialogController() {}

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void setCallback(DialogCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public final Dialog getDialog() {
        return dialog;
    }

    @Override
    public final void show() {
        result = null;
        dialog.show();
    }

    /* (非 Javadoc)
     * @see android.content.DialogInterface.OnCancelListener
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // A null callback, as the preset dialogs in Dialogs pass, makes every event a no-op here.
        if(callback != null) {
            T currentResult = result;
            callback.onResult(DialogResult.CANCEL); // キャンセルイベント
        }
    }

    /* (非 Javadoc)
     * @see android.content.DialogInterface.OnClickListener
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Other button codes such as BUTTON_NEUTRAL produce no callback.
        if(which == DialogInterface.BUTTON_POSITIVE) { // 肯定クリックイベント
            if(callback != null) {
                T currentResult = result;
                callback.onResult(DialogResult.YES);
            }
        } else if(which == DialogInterface.BUTTON_NEGATIVE) {
            // 否定クリックイベント
            if(callback != null) {
                T currentResult = result;
                callback.onResult(DialogResult.NO);
            }
        }
    }
}
