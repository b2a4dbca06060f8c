/*
 * Alert dialog that passes every key and touch event to its activity's handleKeyEvent or
 * handleMotionEvent before normal dispatch, returning whatever the normal dispatch returns.
 */
package com.zennolor.asc.dad.isuzucr.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;

/**
 * ダイアログ内タッチイベント拾い用クラス
 *
 */
final class TouchAwareAlertDialog extends AlertDialog {

    BaseActivity activity;

    public TouchAwareAlertDialog(Context context) {
        super(context);
        // The context must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException.
        activity = (BaseActivity) context;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        activity.handleKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        activity.handleMotionEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
