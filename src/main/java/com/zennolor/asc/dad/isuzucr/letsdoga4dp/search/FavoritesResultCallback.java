/*
 * Receives playlist load results for a PlaylistListFragment and updates its screen. It first
 * dismisses any progress dialog, then picks one of four outcomes by result code. Unauthorized and
 * failure each replace the list with a message, and any other error opens the network error
 * dialog. Success caches the items with their loader on the application object, fills the adapter,
 * shows the list and drops the footer once the loader has no more.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoDetail;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.ItemsCallback;

import java.util.List;

final class FavoritesResultCallback implements ItemsCallback {

    final PlaylistListFragment fragment;

    FavoritesResultCallback(final PlaylistListFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override
    public final void onItemsLoaded(final ResultCode result, final List<VideoDetail> videos) {
        // The dialog field is null until a dialog has been created, so this check avoids a
        // NullPointerException.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        if (result != ResultCode.SUCCESS) {
            if (result == ResultCode.NETWORK_UNAUTHORIZED_ERROR) {
                fragment.listView.setVisibility(View.INVISIBLE);
                final TextView textView = (TextView) fragment.getView().findViewById(R.id.list_common_undetect_text);
                textView.setText(R.string.YTB_unauthorized);
                textView.setVisibility(View.VISIBLE);
            } else if (result == ResultCode.FAILURE) {
                fragment.listView.setVisibility(View.INVISIBLE);
                final TextView textView = (TextView) fragment.getView().findViewById(R.id.list_common_undetect_text);
                textView.setText(R.string.YTB_fail_playlist);
                textView.setVisibility(View.VISIBLE);
            } else {
                // Any other non-success code goes to the activity's network error dialog. Its
                // listener shows the failed-playlist text when a button is clicked.
                fragment.getMainActivity().showNetworkErrorDialog(result, new FailPlaylistDialogListener(this));
            }
        } else {
            // The items and the loader that produced them are stored together on the application
            // object.
            fragment.getMainActivity().getDrivePassApplication().setPlaylists(videos, fragment.loader);
            fragment.adapter.setPlaylists(videos);
            fragment.adapter.notifyDataSetChanged();

            fragment.listView.setVisibility(View.VISIBLE);

            // Once the loader reports no more, the footer row is removed, so the list ends at the
            // last loaded row.
            if (!fragment.loader.hasMore()) {
                fragment.listView.removeFooterView(fragment.footerView);
            }
        }
    }
}
