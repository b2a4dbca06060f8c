package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that simply consumes all touch events.
 */
final class ConsumeTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Returning true keeps the view's own onTouchEvent from running, so clicks never fire.
        return true;
    }
}
