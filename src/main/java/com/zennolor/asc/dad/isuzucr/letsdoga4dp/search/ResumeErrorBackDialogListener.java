/*
 * Dialog listener for the disconnection error shown from onResume; the pressed button is ignored,
 * and any click forwards a back press to the host MainActivity.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;

final class ResumeErrorBackDialogListener implements DialogInterface.OnClickListener {
    final FullscreenPlayerFragment fragment;

    ResumeErrorBackDialogListener(FullscreenPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((MainActivity)fragment.getActivity()).onBackPressed();
    }
}
