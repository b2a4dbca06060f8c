/*
 * On a click, starts a request that inserts the current video into the FAVORITES playlist, and
 * uses the fragment's pending flag so only one request runs at a time.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.ChannelPlaylistInsertRequest;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistType;

final class FavoriteClickListener implements View.OnClickListener {
    final FullscreenPlayerFragment fragment;

    FavoriteClickListener(FullscreenPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only FavoriteRegisterCallback clears this flag, so repeated taps are ignored until the
        // result arrives.
        if(!fragment.isFavoriteRequestPending) {
            fragment.isFavoriteRequestPending = true;
            new ChannelPlaylistInsertRequest(fragment.getActivity(), fragment.videoId,
                    PlaylistType.FAVORITES, fragment.getMainActivity().getAccountHelper(),
                    new FavoriteRegisterCallback(fragment)).start();
            // The button stays disabled until the callback enables it again.
            fragment.rightButton.setEnabled(false);
        }
    }
}
