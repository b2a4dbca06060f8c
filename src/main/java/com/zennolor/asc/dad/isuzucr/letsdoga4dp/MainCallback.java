package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;

/**
 * 画面に通知するイベントを受け取るインタフェース
 * MainActivity hands its head-unit, key and login events to the page set by setCallback.
 */
public interface MainCallback {

    /** The store page opened for the player app has returned (request code 2). */
    void onYouTubeStoreReturned();

    /** Back is pressed; the callback is cleared right after. */
    void onBack();

    void onNegotiationStateChanged(NegotiationState negotiationState, int reason);

    /** Called only while output is enabled; true while the vehicle is driving. */
    void onDrivingStatusChanged(boolean driving);

    void onTrackUp();

    void onTrackUpLong();

    void onTrackDown();

    void onTrackDownLong();

    /** The first and the third output states of onReceiveOutputControl. */
    void onOutputControl(OutputState outputState, OutputState thirdOutputState);

    void onLoginSuccess();

    void onLoginFailure();
}
