/*
 * Handles a click on the network error dialog raised after a failed video load. It hides the
 * popular videos list and shows the failed-video message in the placeholder text view.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

final class FailVideoDialogListener implements DialogInterface.OnClickListener {

    private final VideoResultCallback owner;

    FailVideoDialogListener(final VideoResultCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The button is not checked, so every button gives the same result.
        owner.fragment.listView.setVisibility(View.INVISIBLE);
        final TextView textView = (TextView) owner.fragment.getView().findViewById(R.id.list_common_undetect_text);
        textView.setText(R.string.YTB_fail_video);
        textView.setVisibility(View.VISIBLE);
    }
}
