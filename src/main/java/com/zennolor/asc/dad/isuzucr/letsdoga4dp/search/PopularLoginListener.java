/*
 * Reacts to the login outcome for the popular videos screen. Success and failure each show a long
 * toast with the result. Both then build a PlaylistLoader for the most popular category, with
 * results going to a VideoResultCallback for the fragment, and start it through showLoadingDialog.
 * So the popular list loads whatever the login result is. The other MainCallback events are left
 * empty.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.widget.Toast;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoCategory;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistLoader;

final class PopularLoginListener implements MainCallback {

    private final PopularVideosFragment fragment;

    PopularLoginListener(final PopularVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginSuccess() {
        Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.YTB_success_login), Toast.LENGTH_LONG).show();
        // The loader is stored on the fragment first, because showLoadingDialog calls
        // fetchNextPage on that field and VideoResultCallback reads it on success.
        fragment.popularLoader = new PlaylistLoader(fragment.getActivity(), VideoCategory.MOST_POPULAR.getCode(),
                new VideoResultCallback(fragment));
        fragment.showLoadingDialog();
    }

    @Override
    public final void onLoginFailure() {
        Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.YTB_failure_login), Toast.LENGTH_LONG).show();
        // Failure loads the same list as success, and only the toast text differs.
        fragment.popularLoader = new PlaylistLoader(fragment.getActivity(), VideoCategory.MOST_POPULAR.getCode(),
                new VideoResultCallback(fragment));
        fragment.showLoadingDialog();
    }

    /**
     * Left empty, like the methods below, because only login results matter to this listener.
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
