/*
 * Dialog listener for a failed player initialization; the pressed button is ignored, and any click
 * forwards a back press to the host MainActivity.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;

final class PlaybackErrorBackDialogListener implements DialogInterface.OnClickListener {
    final FullscreenPlayerFragment fragment;

    PlaybackErrorBackDialogListener(FullscreenPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((MainActivity)fragment.getActivity()).onBackPressed();
    }
}
