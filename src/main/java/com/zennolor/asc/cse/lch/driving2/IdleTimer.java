package com.zennolor.asc.cse.lch.driving2;

import android.os.CountDownTimer;

/**
 * The idle timer for the driving activity.
 *
 */
final class IdleTimer extends CountDownTimer {

    /**
     * A reference to the activity.
     */
    final BaseDrivingActivity activity;

    /**
     * Creates the timer for the given activity.
     *
     * @param activity
     *            The activity.
     */
    public IdleTimer(final BaseDrivingActivity activity) {

        // Expire after one minute.
        super(60000, 60000);
        this.activity = activity;
    }

    /**
     * Fires once, 60000 ms after start(). Because the interval equals the total, onTick does no
     * work. Any key or touch restart resets brightness to default.
     */
    @Override
    public final void onFinish() {

        // Set screen to be very dark.
        activity.setScreenBrightness(0.01f);
    }

    @Override
    public final void onTick(final long millisUntilFinished) {

        // Left deliberately blank.
    }
}
