/*
 * Flips the fullscreen player's title bar on each click by passing the opposite of the fragment's
 * current controlsVisible flag.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;

final class ControlsToggleClickListener implements View.OnClickListener {
    final FullscreenPlayerFragment fragment;

    ControlsToggleClickListener(FullscreenPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        fragment.setControlsVisible(!fragment.controlsVisible);
    }
}
