/*
 * Handles the buttons of an unauthorized-account dialog for a playlist list fragment.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

final class UnauthorizedDialogListener implements DialogInterface.OnClickListener {

    private final PlaylistListFragment fragment;

    UnauthorizedDialogListener(final PlaylistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The positive button opens the activity's selection dialog, and the negative button hides
        // the list and shows the unauthorized message. Any other button, such as neutral, does
        // nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.getMainActivity().showSelectionDialog();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            fragment.listView.setVisibility(View.INVISIBLE);
            final TextView textView = (TextView) fragment.getView().findViewById(R.id.list_common_undetect_text);
            textView.setText(R.string.YTB_unauthorized);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
