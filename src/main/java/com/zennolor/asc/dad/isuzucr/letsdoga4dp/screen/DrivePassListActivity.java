/*
 * Adds audio focus on top of NegotiationActivity. Resume runs the parent first, which registers
 * the DPP listener and sets orientation, then requests focus. Pause runs the parent, which
 * unregisters the listener, then abandons focus. The focus callbacks are final and empty.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen;

import com.zennolor.asc.dad.isuzucr.AudioFocusCallback;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;

/**
 * Negotiation activity that requests audio focus while resumed and abandons it when paused.
 * 
 */
public class DrivePassListActivity extends NegotiationActivity implements AudioFocusCallback {

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        super.onPause();
        ((CustomDrivePassApplication) getApplication()).abandonAudioFocus();
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        ((CustomDrivePassApplication) getApplication()).requestAudioFocus(this);
    }

    @Override
    public final void onFocusLost() {
    }

    @Override
    public final void onFocusGained() {
    }
}
