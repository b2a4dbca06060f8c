/*
 * Handles a click on the network error dialog raised by FavoritesResultCallback2. Whichever button
 * is pressed, it hides the list of that callback's fragment and shows the favorites failure
 * message instead.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

final class FavoritesErrorDialogListener implements DialogInterface.OnClickListener {
    final FavoritesResultCallback2 callback;

    FavoritesErrorDialogListener(FavoritesResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.fragment.listView.setVisibility(View.INVISIBLE);

        final TextView errorText = (TextView)
                callback.fragment.getView().findViewById(R.id.list_common_undetect_text);
        errorText.setText(R.string.YTB_fail_favorite);
        errorText.setVisibility(View.VISIBLE);
    }
}
