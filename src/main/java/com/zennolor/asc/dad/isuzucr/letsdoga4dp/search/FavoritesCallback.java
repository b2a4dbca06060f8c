package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ConnectionListener;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistItemsLoader2;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistType;

/**
 * Reacts only to authorization changes for FavoritesFragment. All other connection and playback
 * events are ignored.
 */
final class FavoritesCallback implements ConnectionListener {
    final FavoritesFragment fragment;

    FavoritesCallback(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAuthorized() {
        // The loader is built with the current auth info and stored on the fragment, because
        // FavoritesResultCallback2 reads favoritesLoader on success.
        fragment.favoritesLoader = new PlaylistItemsLoader2(fragment.getActivity(),
                PlaylistType.FAVORITES, fragment.getMenuItem().getAuthInfo(),
                new FavoritesResultCallback2(fragment));
        fragment.showLoadingDialog();
    }

    @Override
    public final void onNegotiationStateChanged(NegotiationState negotiationState, int errorDetail) { }

    @Override
    public final void onOutputStateChanged(OutputState newState, OutputState oldState) { }

    @Override
    public final void onMenuVisibilityChanged(boolean showMenu) { }

    @Override
    public final void onUnauthorized() {
        // Without authorization no request is made, and the unauthorized text replaces the list.
        fragment.listView.setVisibility(View.INVISIBLE);
        final TextView errorText = (TextView)
                fragment.getActivity().findViewById(R.id.list_common_undetect_text);
        errorText.setText(R.string.YTB_unauthorized);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onConnected() { }

    @Override
    public final void onDisconnected() { }

    @Override
    public final void onConnectionFailed() { }

    @Override
    public final void onPlaybackStarted() { }

    @Override
    public final void onPlaybackStopped() { }

    @Override
    public final void onPlaybackCompleted() { }
}
