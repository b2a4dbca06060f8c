/*
 * Receives the result of a playlist's video load and updates the PlaylistDetailFragment it holds.
 * On SUCCESS it stores the videos and loader in the application object, fills the adapter and
 * shows the list. On FAILURE it shows the empty-playlist text. Any other code shows the network
 * error dialog, whose button leads to that same text through EmptyStateClickListener.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.VideoListCallback;

import java.util.List;

final class DetailLoadCallback implements VideoListCallback {
    /**
     * Package-visible so that EmptyStateClickListener can reach the fragment's views through this
     * callback.
     */
    final PlaylistDetailFragment fragment;

    private DetailLoadCallback(PlaylistDetailFragment playlistDetailFragment) {
        this.fragment = playlistDetailFragment;
    }

    DetailLoadCallback(PlaylistDetailFragment playlistDetailFragment, byte ignored) {
        this(playlistDetailFragment);
    }

    @Override // com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.VideoListCallback
    public final void onVideosLoaded(ResultCode status, List<VideoEntry> nextMoviesList) {
        TextView text;
        // The dialog comes from the fragment's showProgressDialog and cannot be cancelled by the
        // user, so it is closed here whatever the outcome.
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
        }
        if (status != ResultCode.SUCCESS) {
            if (status == ResultCode.FAILURE) {
                this.fragment.listView.setVisibility(View.INVISIBLE);
                text = (TextView) this.fragment.getView().findViewById(R.id.list_common_undetect_text);
                text.setText(R.string.YTB_nothing_playlist_contents);
                text.setVisibility(View.VISIBLE);
                return;
            }
            this.fragment.getMainActivity().showNetworkErrorDialog(status, new EmptyStateClickListener(this));
        } else {
            this.fragment.getMainActivity().getDrivePassApplication().setVideos(nextMoviesList, this.fragment.loader);
            this.fragment.adapter.setVideos(nextMoviesList);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.listView.setVisibility(View.VISIBLE);
            // When there are no further pages, the footer row that asks for the next load is taken
            // away.
            if (!this.fragment.loader.hasMore()) {
                this.fragment.listView.removeFooterView(this.fragment.footerView);
            }
        }
    }
}
