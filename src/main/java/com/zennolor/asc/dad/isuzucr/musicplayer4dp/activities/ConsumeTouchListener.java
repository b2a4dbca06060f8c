/*
 * Touch listener that reports every touch as handled. A list it is set on neither scrolls nor
 * takes clicks while media is being scanned.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final ArtistsBroadcastReceiver receiver;

    ConsumeTouchListener(ArtistsBroadcastReceiver broadcastreceiver) {
         receiver = broadcastreceiver;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
