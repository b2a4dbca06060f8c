/*
 * While resumed, the activity sends app info to the DPP manager and is registered as its listener;
 * pausing unregisters it. Output-control events store in the application whether display output is
 * on, switching to landscape for output and portrait for stop. onResume reapplies that stored
 * flag, so orientation follows the output state across screens. Negotiation events update
 * failureCode, which is seeded from the launching intent, and can switch output off.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zennolor.asc.cse.lch.dppclient.IDppManagerListener;
import com.zennolor.asc.cse.lch.dppclient.command.DppCommand;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.AppInfoFactory;

/**
 * Base activity class for the negotiation event. It listens to the DppManager while resumed and follows the output state with the screen orientation.
 * 
 */
public class NegotiationActivity extends Activity implements IDppManagerListener {

    /**
     * Negotiation failure code, 0 if none.
     * 
     * @see IDppManagerListener#onNegotiationStateChanged(NegotiationState, int, DppNaviInfo)
     */
    public int failureCode = 0;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent, or no such extra, failureCode stays 0.
        if (getIntent() != null) {
            failureCode = getIntent().getIntExtra("keyIsNegotiationFailed", 0);
        }
    }

    /**
     * @see IDppManagerListener#onConnectionStateChanged(ConnectionState, ConnectionErrorCode)
     */
    @Override
    public void onConnectionStateChanged(final ConnectionState connectionState, final ConnectionErrorCode errorCode) {
        // no actions
    }

    /**
     * @see IDppManagerListener#onReceiveDeleteInformationReq()
     */
    @Override
    public void onReceiveDeleteInformationReq() {
        // no actions
    }

    /**
     * @see IDppManagerListener#onReceiveLauncherStartupReq()
     */
    @Override
    public void onReceiveLauncherStartupReq() {
        // no actions
    }

    /**
     * @see IDppManagerListener#onNegotiationStateChanged(NegotiationState, int, DppNaviInfo)
     */
    @Override
    public void onNegotiationStateChanged(final NegotiationState negotiationState, final int failureState, final DppNaviInfo naviInfo) {
        // First chain: NEGOTIATED clears the code. NOT_NEGOTIATED with failureState 0, or
        // failureState 4 in any state, turns output off and forces portrait.
        if (negotiationState == NegotiationState.NEGOTIATED) {
            failureCode = 0;
        } else if ((negotiationState == NegotiationState.NOT_NEGOTIATED && failureState == 0) || (failureState == 4)) {
            ((CustomDrivePassApplication) getApplication()).setOutputEnabled(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // This chain runs regardless of the first and can override it: NEGOTIATED with
        // failureState 6 ends with failureCode 6. Failure states other than 3, 4 and 6 leave the
        // code untouched.
        if (failureState == 3) {
            failureCode = 0;
        } else if (failureState == 6) {
            failureCode = 6;
        } else if (failureState == 4) {
            failureCode = 4;
        }
    }

    /**
     * @see IDppManagerListener#onReceiveOutputControl(OutputState, OutputState, OutputState)
     */
    @Override
    public void onReceiveOutputControl(final OutputState displayState, final OutputState touchState, final OutputState voiceState) {
        ((CustomDrivePassApplication) getApplication()).setOutputEnabled(displayState == OutputState.OUTPUT ? true : false);
        // Touch and voice states are ignored. A display state other than OUTPUT or STOP clears the
        // output flag but keeps the current orientation.
        if (displayState == OutputState.OUTPUT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (displayState == OutputState.STOP) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * @see IDppManagerListener#onReceiveDrivingStatus(DrivingStatus)
     */
    @Override
    public void onReceiveDrivingStatus(final DrivingStatus drivingStatus) {
        // no actions
    }

    /**
     * @see IDppManagerListener#onReceiveTouchEvent(DppTouchEvent)
     */
    @Override
    public void onReceiveTouchEvent(final DppTouchEvent touchData) {
        // no actions
    }

    /**
     * @see IDppManagerListener#onReceiveKeyEvent(KeyType, KeyState)
     */
    @Override
    public void onReceiveKeyEvent(final KeyType keyType, final KeyState keyState) {
        // no actions
    }

    /**
     * @see IDppManagerListener#onReceiveCustomCommand(DppCommand)
     */
    @Override
    public void onReceiveCustomCommand(final DppCommand dppCommand) {
        // no actions
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so app info is rebuilt from this activity each time it returns to
        // the foreground.
        DppAppInfo mInfo = AppInfoFactory.createAppInfo(this);
        ((CustomDrivePassApplication) getApplication()).getDppManager().updateAppInfo(mInfo);
        ((CustomDrivePassApplication) getApplication()).getDppManager().registerDppManagerListener(this);
        // The flag lives on the application, so a value set while another screen was listening
        // still decides the orientation here.
        if (((CustomDrivePassApplication) getApplication()).isOutputEnabled()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        // Because the listener is removed on pause, DPP events that arrive while paused are not
        // delivered to this activity.
        super.onPause();
        ((CustomDrivePassApplication) getApplication()).getDppManager().unregisterDppManagerListener(this);
    }
}
