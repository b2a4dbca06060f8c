/*
 * Base activity that drives screen orientation from the head-unit callbacks. The connection,
 * negotiation and output-control callbacks each run the superclass first. They then update the
 * shared static flags PlayerUtils.outputActive and PlayerUtils.outputState, and request landscape
 * while output is active or portrait otherwise. Subclasses such as SongsList read those same flags
 * in onCreate to pick their starting orientation. Each resume also broadcasts an audio-focus gain
 * request.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.zennolor.asc.cse.lch.driving2.BaseDrivingActivity;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.AppInfoProvider;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;

public class DppBaseActivity extends BaseDrivingActivity {

    @Override
    public final DppAppInfo getAppInfo() {
        return AppInfoProvider.buildAppInfo(this);
    }

    /**
     * Final and empty, so subclasses cannot react to session loss.
     */
    @Override
    protected final void onSessionLost() {
    }

    @Override
    public void onConnectionStateChanged(final ConnectionState state, final ConnectionErrorCode errorCode) {
        super.onConnectionStateChanged(state, errorCode);

        // Connecting only marks output active. Landscape follows only if an earlier output-control
        // callback already stored OUTPUT; otherwise orientation waits for onReceiveOutputControl.
        if (state == ConnectionState.CONNECTED) {
            PlayerUtils.outputActive = true;
            if (PlayerUtils.outputState == OutputState.OUTPUT) {
                if (this != null) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    @Override
    public void onNegotiationStateChanged(final NegotiationState negotiationState, final int code, final DppNaviInfo info) {
        super.onNegotiationStateChanged(negotiationState, code, info);

        // Either condition clears outputActive and returns to portrait; any other negotiation
        // result leaves both untouched.
        if (code == 4 || (negotiationState == NegotiationState.NOT_NEGOTIATED && code == 0)) {
            PlayerUtils.outputActive = false;
            if (this != null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onReceiveOutputControl(final OutputState outputState, final OutputState prevState, final OutputState nextState) {
        super.onReceiveOutputControl(outputState, prevState, nextState);
        // A null state is stored as UNKNOWN, so the switch below and later readers never switch on
        // null, which would throw.
        PlayerUtils.outputState = outputState == null ? OutputState.UNKNOWN : outputState;
        if (this instanceof DppBaseActivity) {
            // OUTPUT requests landscape, restarts the idle timer and returns early. STOP and every
            // other state end in portrait.
            switch (PlayerUtils.outputState) {
            case OUTPUT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                restartIdleTimer();
                return;
            case STOP:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        // Sent before super.onResume through LocalBroadcastManager, so only receivers registered
        // inside this app process get it.
        Intent intent = new Intent("musicplayer4dp.audiofocus.request.gain");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        super.onResume();
    }
}
