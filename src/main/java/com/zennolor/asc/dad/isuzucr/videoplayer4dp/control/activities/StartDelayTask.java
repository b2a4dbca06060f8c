/*
 * Timer task that, when it fires on the timer's thread, posts message code 1 to the start screen's
 * handler so that the follow-up work runs on that handler's thread.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.os.Message;

import java.util.TimerTask;

final class StartDelayTask extends TimerTask {

    final VideoPlayerStartScreen screen;

    StartDelayTask(VideoPlayerStartScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 1;
        screen.startHandler.sendMessage(msg);
    }

}
