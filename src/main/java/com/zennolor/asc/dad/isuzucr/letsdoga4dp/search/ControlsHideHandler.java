/*
 * Handler on a given looper that hides the fullscreen player's title bar whenever a message is
 * delivered, whatever its what code; the fragment posts delayed messages to auto-hide.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ControlsHideHandler extends Handler {
    final FullscreenPlayerFragment fragment;

    ControlsHideHandler(FullscreenPlayerFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.setControlsVisible(false);
    }
}
