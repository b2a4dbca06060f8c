/*
 * Orientation base activity with the same head-unit handling as DppBaseActivity. Connection,
 * negotiation and output-control callbacks call the superclass first, then write the shared
 * PlayerUtils.outputActive and PlayerUtils.outputState flags. They request landscape while output
 * is OUTPUT and portrait otherwise. Each resume broadcasts an audio-focus gain request before the
 * superclass resume runs.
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

public class DppOrientationActivity extends BaseDrivingActivity {

    /**
     * Per-instance value starting at UNKNOWN; the callbacks below write the shared
     * PlayerUtils.outputState, not this field.
     */
    protected OutputState currentOutputState = OutputState.UNKNOWN;

    @Override
    public final DppAppInfo getAppInfo() {
        return AppInfoProvider.buildAppInfo(this);
    }

    /**
     * Final and empty, so subclasses cannot handle session loss themselves.
     */
    @Override
    protected final void onSessionLost() {
    }

    @Override
    public void onConnectionStateChanged(final ConnectionState state, final ConnectionErrorCode errorCode) {
        super.onConnectionStateChanged(state, errorCode);

        // Connecting sets outputActive but changes orientation only when an earlier output-control
        // callback already stored OUTPUT.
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
    public void onNegotiationStateChanged(final NegotiationState state, final int intState, final DppNaviInfo naviInfo) {
        super.onNegotiationStateChanged(state, intState, naviInfo);
        // Either condition marks output inactive and forces portrait; all other negotiation
        // results change nothing here.
        if (intState == 4 || (state == NegotiationState.NOT_NEGOTIATED && intState == 0)) {
            PlayerUtils.outputActive = false;
            if (this != null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onReceiveOutputControl(final OutputState outputState, final OutputState prevState, final OutputState nextState) {
        super.onReceiveOutputControl(outputState, prevState, nextState);
        // Null becomes UNKNOWN, so switching on outputState below cannot hit a null enum.
        PlayerUtils.outputState = outputState == null ? OutputState.UNKNOWN : outputState;
        if (this instanceof DppOrientationActivity) {
            switch (PlayerUtils.outputState) {
            // Here the idle timer restarts before landscape is requested, then the method returns.
            // STOP and every other state fall through to portrait.
            case OUTPUT:
                restartIdleTimer();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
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
        // The gain request is broadcast locally before super.onResume runs.
        Intent intent = new Intent("musicplayer4dp.audiofocus.request.gain");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        super.onResume();
    }
}
