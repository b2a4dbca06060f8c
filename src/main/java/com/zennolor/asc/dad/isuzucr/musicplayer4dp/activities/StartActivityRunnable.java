/*
 * Deferred task that opens StartActivity's last tab. It holds the activity through a weak
 * reference and does nothing once the activity has been collected.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import java.lang.ref.WeakReference;

final class StartActivityRunnable implements Runnable {

    private WeakReference<StartActivity> activityRef;

    public StartActivityRunnable(StartActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        StartActivity startActivity = activityRef.get();
        if (startActivity != null) {
            StartActivity.openLastTab(startActivity);
        }
    }
}
