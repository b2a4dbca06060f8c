/*
 * Handles the button of the network error dialog shown by DetailLoadCallback. Whichever button is
 * pressed, the list is hidden and the empty-playlist message takes its place, as for a FAILURE
 * result.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

final class EmptyStateClickListener implements DialogInterface.OnClickListener {
    final DetailLoadCallback callback;

    EmptyStateClickListener(DetailLoadCallback detailLoadCallback) {
        this.callback = detailLoadCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.fragment.listView.setVisibility(View.INVISIBLE);
        TextView textview = (TextView) this.callback.fragment.getView().findViewById(R.id.list_common_undetect_text);
        textview.setText(R.string.YTB_nothing_playlist_contents);
        textview.setVisibility(View.VISIBLE);
    }
}
