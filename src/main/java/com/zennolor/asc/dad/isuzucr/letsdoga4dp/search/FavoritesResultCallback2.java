/*
 * Receives the videos loaded for the favorites fragment, dismisses its progress dialog and updates
 * the list. On success it stores the videos together with the loader in the application, fills the
 * adapter and shows the list. An unauthorized result and a plain failure each show their own
 * message in place of the list. Every other code goes to the main activity's network error dialog
 * with FavoritesErrorDialogListener.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.VideoListCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;

import java.util.List;

final class FavoritesResultCallback2 implements VideoListCallback {
    final FavoritesFragment fragment;

    FavoritesResultCallback2(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVideosLoaded(ResultCode resultCode, List<VideoEntry> resultList) {
        if(fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }

        if(resultCode == ResultCode.SUCCESS) {
            // The loader is stored alongside the videos, so the stored list and the paging state
            // that produced it stay together.
            fragment.getMainActivity().getDrivePassApplication().setVideos(resultList, fragment.favoritesLoader);
            fragment.adapter.setVideos(resultList);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.setVisibility(View.VISIBLE);
            // The footer is the next-page row; once the loader reports no further pages it is
            // removed, so it can no longer be tapped.
            if (!fragment.favoritesLoader.hasMorePages()) {
                fragment.listView.removeFooterView(fragment.footerView);
            }
        } else if(resultCode == ResultCode.NETWORK_UNAUTHORIZED_ERROR) {
            fragment.listView.setVisibility(View.INVISIBLE);
            final TextView errorText = (TextView)
                    fragment.getView().findViewById(R.id.list_common_undetect_text);
            errorText.setText(R.string.YTB_unauthorized);
            errorText.setVisibility(View.VISIBLE);
        } else if(resultCode == ResultCode.FAILURE) {
            fragment.listView.setVisibility(View.INVISIBLE);
            final TextView errorText = (TextView)
                    fragment.getView().findViewById(R.id.list_common_undetect_text);
            errorText.setText(R.string.YTB_fail_favorite);
            errorText.setVisibility(View.VISIBLE);
        } else {
            // Every code not handled above, network errors included, ends here; the dialog's
            // listener shows the favorites failure message once a button is pressed.
            fragment.getMainActivity().showNetworkErrorDialog(resultCode, new FavoritesErrorDialogListener(this));
        }
    }
}
