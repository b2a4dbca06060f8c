/*
 * Receives each page of videos for SearchResultFragment, from whichever of its two loaders
 * produced it. It dismisses the progress dialog, then on success stores the videos with the active
 * loader in the application, refreshes the adapter and drops the next-page footer when no more
 * pages remain. A FAILURE shows the video failure text, and any other code goes to the main
 * activity's network error dialog.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.VideoListCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;

import java.util.List;

final class SearchResultCallback implements VideoListCallback {
    final SearchResultFragment fragment;

    SearchResultCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVideosLoaded(ResultCode resultCode, List<VideoEntry> resultList) {
        if(fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }

        if(resultCode == ResultCode.SUCCESS) {
            // The fragment sets only one of the two loaders, chosen by its search type, so the one
            // that is set is stored with the videos.
            if (fragment.searchLoader != null) {
                fragment.getMainActivity().getDrivePassApplication().setVideos(resultList, fragment.searchLoader);
            } else if (fragment.pagedLoader != null) {
                fragment.getMainActivity().getDrivePassApplication().setVideos(resultList, fragment.pagedLoader);
            }
            fragment.adapter.setVideos(resultList);
            fragment.adapter.notifyDataSetChanged();

            fragment.listView.setVisibility(View.VISIBLE);
            // The && binds tighter than ||, so the footer goes when whichever loader is present
            // has no more results.
            if (fragment.searchLoader != null && !fragment.searchLoader.hasMorePages()
                    || fragment.pagedLoader != null && !fragment.pagedLoader.hasMore()) {
                fragment.listView.removeFooterView(fragment.footerView);
            }

        } else if(resultCode == ResultCode.FAILURE) {
            fragment.listView.setVisibility(View.INVISIBLE);
            final TextView errorText = (TextView)
                    fragment.getView().findViewById(R.id.list_common_undetect_text);
            errorText.setText(R.string.YTB_fail_video);
            errorText.setVisibility(View.VISIBLE);
        } else {
            // The dialog's listener later shows the same video failure text as the FAILURE branch.
            fragment.getMainActivity().showNetworkErrorDialog(resultCode, new SearchResultErrorDialogListener(this));
        }
    }
}
