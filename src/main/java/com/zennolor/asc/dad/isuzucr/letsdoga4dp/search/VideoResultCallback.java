/*
 * Receives popular video load results for PopularVideosFragment and updates its screen. It first
 * dismisses any progress dialog. A FAILURE code replaces the list with the failed-video message,
 * and any other non-success code opens the network error dialog. Success caches the videos with
 * the loader on the application object, fills the adapter, shows the list and drops the footer
 * once no pages remain.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.VideoListCallback;

import java.util.List;

final class VideoResultCallback implements VideoListCallback {

    final PopularVideosFragment fragment;

    VideoResultCallback(final PopularVideosFragment popularFragment) {
        this.fragment = popularFragment;
    }

    @Override
    public final void onVideosLoaded(final ResultCode result, final List<VideoEntry> videos) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        if (result != ResultCode.SUCCESS) {
            if (result == ResultCode.FAILURE) {
                fragment.listView.setVisibility(View.INVISIBLE);
                final TextView textView = (TextView) fragment.getView().findViewById(R.id.list_common_undetect_text);
                textView.setText(R.string.YTB_fail_video);
                textView.setVisibility(View.VISIBLE);
            } else {
                // When a button is clicked, the dialog's listener shows the failed-video text in
                // place of the list.
                fragment.getMainActivity().showNetworkErrorDialog(result, new FailVideoDialogListener(this));
            }
        } else {
            // onActivityCreated reads these back through getVideos and getVideoLoader when the
            // activity is not active.
            fragment.getMainActivity().getDrivePassApplication().setVideos(videos, fragment.popularLoader);
            fragment.adapter.setVideos(videos);
            fragment.adapter.notifyDataSetChanged();

            fragment.listView.setVisibility(View.VISIBLE);

            if (!fragment.popularLoader.hasMore()) {
                fragment.listView.removeFooterView(fragment.footerView);
            }
        }
    }
}
