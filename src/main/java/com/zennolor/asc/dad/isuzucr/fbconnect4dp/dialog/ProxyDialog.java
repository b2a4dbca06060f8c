/*
 * AlertDialog built from a DialogContextProvider's context that keeps the provider in owner; key
 * and touch events pass straight on to AlertDialog's own dispatch.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * {@link DialogContextProvider}のプロキシダイアログ。
 *
 */
final class ProxyDialog extends AlertDialog {
    DialogContextProvider owner;

    public ProxyDialog(DialogContextProvider context) {
        // The context is read once here, so the dialog keeps it even if the provider later returns
        // another one.
        super(context.getContext());
        this.owner = context;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        DialogContextProvider currentOwner = this.owner;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        DialogContextProvider currentOwner = this.owner;
        return super.dispatchTouchEvent(ev);
    }
}
