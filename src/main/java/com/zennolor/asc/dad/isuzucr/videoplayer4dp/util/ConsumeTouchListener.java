package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.view.MotionEvent;
import android.view.View;

/** Viewタッチイベント廃棄用タッチリスナー */
final class ConsumeTouchListener implements android.view.View.OnTouchListener {
    
    /**
     * タッチイベントの処理。
     * @param v View
     * @param event MotionEvent
     * @return true
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event as consumed, so the view's own touch and click handling
        // never runs.
        return true;
    }
}
