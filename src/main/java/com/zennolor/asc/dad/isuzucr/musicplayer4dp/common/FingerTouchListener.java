package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listener that consumes touch events of unknown tool type while output is not active.
 * Other touch events are passed on.
 */
final class FingerTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Only the first pointer's tool type is checked. Returning true consumes the event, and
        // false lets the view handle it.
        return event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN
                && !PlayerUtils.outputActive;
    }

}
