/*
 * Progress dialog that reports every key and touch event to its BaseActivity's handleKeyEvent or
 * handleMotionEvent first, then dispatches it normally and returns that result. It takes a
 * BaseActivity directly, so no cast is needed.
 */
package com.zennolor.asc.dad.isuzucr.common.dialog;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;

/**
 * 進捗ダイアログ
 *
 */
public class TouchAwareProgressDialog extends ProgressDialog {

    BaseActivity activity;

    public TouchAwareProgressDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        activity.handleKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        activity.handleMotionEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
