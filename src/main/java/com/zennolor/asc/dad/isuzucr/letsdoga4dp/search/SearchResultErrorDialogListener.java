/*
 * Handles a click on the network error dialog raised by SearchResultCallback. Any button hides the
 * result list of that callback's fragment and shows the video failure text in its place.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

final class SearchResultErrorDialogListener implements DialogInterface.OnClickListener {
    final SearchResultCallback callback;

    SearchResultErrorDialogListener(SearchResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.fragment.listView.setVisibility(View.INVISIBLE);
        final TextView errorText = (TextView)
                callback.fragment.getView().findViewById(R.id.list_common_undetect_text);
        errorText.setText(R.string.YTB_fail_video);
        errorText.setVisibility(View.VISIBLE);
    }
}
