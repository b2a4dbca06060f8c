/*
 * Forwards any click on its view to the host activity as a back press; the cast assumes the
 * fragment is attached to a MainActivity.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;

final class BackPressClickListener implements View.OnClickListener {
    final FullscreenPlayerFragment fragment;

    BackPressClickListener(FullscreenPlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        ((MainActivity)fragment.getActivity()).onBackPressed();
    }
}
