/*
 * Forwards only a successful login to its RegionInfoFragment, which relabels its login button;
 * every other MainCallback event, a failed login included, is accepted and dropped without any
 * effect.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainCallback;

/**
 * Callback of RegionInfoFragment: after a login the button is relabelled. Other events are
 * ignored.
 */
final class RegionInfoEventListener implements MainCallback {
    /**
     * The fragment that owns this listener; only updateLoginButton is ever called on it.
     */
    final RegionInfoFragment fragment;

    RegionInfoEventListener(RegionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginSuccess() {
        fragment.updateLoginButton();
    }

    /**
     * A failed login leaves the button as it was, so nothing is relabelled here.
     */
    @Override
    public final void onLoginFailure() { }

    @Override
    public final void onYouTubeStoreReturned() { }

    @Override
    public final void onBack() { }

    @Override
    public final void onNegotiationStateChanged(NegotiationState negotiationState, int reason) { }

    @Override
    public final void onDrivingStatusChanged(boolean driving) { }

    @Override
    public final void onTrackUp() { }

    @Override
    public final void onTrackUpLong() { }

    @Override
    public final void onTrackDown() { }

    @Override
    public final void onTrackDownLong() { }

    @Override
    public final void onOutputControl(OutputState outputState, OutputState thirdOutputState) { }
}
