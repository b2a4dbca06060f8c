/*
 * Dialog listener for the error shown when the fragment has no playback item; the pressed button
 * is ignored, and any click forwards a back press to the host MainActivity.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;

final class VersionErrorBackDialogListener implements DialogInterface.OnClickListener {
    final FullscreenPlayerFragment fragment;

    VersionErrorBackDialogListener(FullscreenPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((MainActivity)fragment.getActivity()).onBackPressed();
    }
}
