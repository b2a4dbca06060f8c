/*
 * Reacts to login results for a playlist list fragment. On success it stores a new
 * PlaylistItemsLoader on the fragment, with results routed to a FavoritesResultCallback for the
 * same fragment, and then shows the fragment's progress dialog. On failure it hides the list and
 * shows the unauthorized message instead. The other MainCallback events are left empty.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistItemsLoader;

final class FavoritesLoginListener implements MainCallback {

    private final PlaylistListFragment favoritesFragment;

    FavoritesLoginListener(final PlaylistListFragment fragment) {
        this.favoritesFragment = fragment;
    }

    @Override
    public final void onLoginSuccess() {
        // FavoritesResultCallback reads fragment.loader on success to decide on the footer row, so
        // the new loader is stored on the fragment before loading starts.
        favoritesFragment.loader = new PlaylistItemsLoader(favoritesFragment.getActivity(), favoritesFragment.getMainActivity().getAccountHelper(),
                new FavoritesResultCallback(favoritesFragment));
        favoritesFragment.showProgressDialog();
    }

    @Override
    public final void onLoginFailure() {
        // Failure does not retry. The list stays hidden and the placeholder text view takes its
        // place.
        favoritesFragment.listView.setVisibility(View.INVISIBLE);
        final TextView textView = (TextView) favoritesFragment.getView().findViewById(R.id.list_common_undetect_text);
        textView.setText(R.string.YTB_unauthorized);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty, like the methods below, because this listener acts only on login results.
     */
    @Override
    public final void onNegotiationStateChanged(final NegotiationState oldState, final int bandwidth) {
    }

    @Override
    public final void onOutputControl(final OutputState oldState, final OutputState newState) {
    }

    @Override
    public final void onDrivingStatusChanged(final boolean isLoggedIn) {
    }

    @Override
    public final void onYouTubeStoreReturned() {
    }

    @Override
    public final void onBack() {
    }

    @Override
    public final void onTrackUp() {
    }

    @Override
    public final void onTrackUpLong() {
    }

    @Override
    public final void onTrackDown() {
    }

    @Override
    public final void onTrackDownLong() {
    }
}
