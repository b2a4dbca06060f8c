/*
 * Handles the version update dialog: the positive button asks MainActivity to open the store for
 * the YouTube service, the negative one backs out, and any other button does nothing.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ServiceKind;

final class YoutubeChoiceDialogListener implements DialogInterface.OnClickListener {
    final FullscreenPlayerFragment fragment;

    YoutubeChoiceDialogListener(FullscreenPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.getMainActivity().openStoreForApp(ServiceKind.GOOGLE_YOUTUBE);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            ((MainActivity)fragment.getActivity()).onBackPressed();
        }
    }
}
