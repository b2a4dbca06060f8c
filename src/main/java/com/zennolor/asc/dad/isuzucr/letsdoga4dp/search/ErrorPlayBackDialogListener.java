/*
 * Dialog listener for the unexpected service disconnection error; the pressed button is ignored,
 * and any click forwards a back press to the host MainActivity.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;

final class ErrorPlayBackDialogListener implements DialogInterface.OnClickListener {
    final FullscreenPlayerFragment fragment;

    ErrorPlayBackDialogListener(FullscreenPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((MainActivity)fragment.getActivity()).onBackPressed();
    }
}
