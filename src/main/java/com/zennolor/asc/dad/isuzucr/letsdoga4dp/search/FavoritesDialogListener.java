/*
 * Handles the two buttons of a dialog shown for the favorites fragment. The positive button asks
 * the main activity to open its selection dialog, and the negative button hides the favorites list
 * and shows the unauthorized message. Any other button value does nothing.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

final class FavoritesDialogListener implements DialogInterface.OnClickListener {
    final FavoritesFragment fragment;

    FavoritesDialogListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.getMainActivity().showSelectionDialog();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            fragment.listView.setVisibility(View.INVISIBLE);
            final TextView errorText = (TextView)
                    fragment.getView().findViewById(R.id.list_common_undetect_text);
            errorText.setText(R.string.YTB_unauthorized);
            errorText.setVisibility(View.VISIBLE);
        }
    }
}
