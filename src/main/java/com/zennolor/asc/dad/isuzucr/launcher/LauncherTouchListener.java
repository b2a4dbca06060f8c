/*
 * Touch listener that hides the launcher main screen's guide overlay when the finger lifts.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

import android.view.MotionEvent;
import android.view.View;

final class LauncherTouchListener implements View.OnTouchListener
{
    final LauncherMainActivity activity;

    LauncherTouchListener(LauncherMainActivity parent) {
        activity = parent;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                activity.hideGuideOverlay();
                break;
        }
        // Returning true for every action, ACTION_DOWN included, consumes the whole gesture, so
        // the view's own touch handling never runs.
        return true;
    }
}
