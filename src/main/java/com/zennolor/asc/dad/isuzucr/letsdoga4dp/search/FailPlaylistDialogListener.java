/*
 * Handles a click on the network error dialog raised after a failed playlist load. It hides the
 * owner fragment's list and shows the failed-playlist message in the fragment's placeholder text
 * view.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

final class FailPlaylistDialogListener implements DialogInterface.OnClickListener {

    private final FavoritesResultCallback owner;

    FailPlaylistDialogListener(final FavoritesResultCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The button is not checked, so every button leads to the same fallback screen.
        owner.fragment.listView.setVisibility(View.INVISIBLE);
        final TextView textView = (TextView) owner.fragment.getView().findViewById(R.id.list_common_undetect_text);
        textView.setText(R.string.YTB_fail_playlist);
        textView.setVisibility(View.VISIBLE);
    }
}
