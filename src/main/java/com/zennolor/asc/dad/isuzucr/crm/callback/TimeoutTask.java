/*
 * Timer task that stops MenuManager's timer first and then triggers its timed data request.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final MenuManager service;

    TimeoutTask(MenuManager manager) {
        service = manager;
    }

    @Override
    public final void run() {
        service.stopTimer();
        MenuManager.requestDataFromTimer(service);
    }
}
