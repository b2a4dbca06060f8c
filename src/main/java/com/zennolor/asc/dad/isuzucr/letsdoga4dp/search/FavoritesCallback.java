/*
 * Reacts to login events from the main activity on behalf of the favorites fragment. A successful
 * login creates the favorites playlist loader, with FavoritesResultCallback2 as its receiver, and
 * stores it on the fragment before showing the loading dialog. A failed login hides the list and
 * shows the unauthorized message. Every other MainCallback event is ignored here.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistItemsLoader2;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistType;

final class FavoritesCallback implements MainCallback {
    final FavoritesFragment fragment;

    FavoritesCallback(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginSuccess() {
        // FavoritesResultCallback2 reads fragment.favoritesLoader when results arrive, to store it
        // with the videos and to check for more pages, so this field must be set here.
        fragment.favoritesLoader = new PlaylistItemsLoader2(fragment.getActivity(),
                PlaylistType.FAVORITES, fragment.getMainActivity().getAccountHelper(),
                new FavoritesResultCallback2(fragment));
        fragment.showLoadingDialog();
    }

    @Override
    public final void onNegotiationStateChanged(NegotiationState negotiationState, int errorDetail) { }

    @Override
    public final void onOutputControl(OutputState newState, OutputState oldState) { }

    @Override
    public final void onDrivingStatusChanged(boolean showMenu) { }

    @Override
    public final void onLoginFailure() {
        // Same error display as the negative button in FavoritesDialogListener: the list is hidden
        // rather than removed, so it can be shown again later.
        fragment.listView.setVisibility(View.INVISIBLE);
        final TextView errorText = (TextView)
                fragment.getView().findViewById(R.id.list_common_undetect_text);
        errorText.setText(R.string.YTB_unauthorized);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onYouTubeStoreReturned() { }

    @Override
    public final void onBack() { }

    @Override
    public final void onTrackUp() { }

    @Override
    public final void onTrackUpLong() { }

    @Override
    public final void onTrackDown() { }

    @Override
    public final void onTrackDownLong() { }
}
