/*
 * Activity base class that ties each screen to the application's shared DPP manager. onResume
 * pushes app info built from this activity and registers it as listener, and onPause unregisters
 * it, so callbacks arrive only between resume and pause. It tracks a negotiation result from the
 * launch intent and from negotiation callbacks. It sets screen orientation from the application's
 * output-enabled flag and from output control events, and it answers a launcher startup request by
 * starting this package's launch intent and finishing. The other listener callbacks are empty, so
 * subclasses override only what they need.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.AppInfoFactory;

public class DppActivity extends Activity implements IDppManagerListener {
    /**
     * 0 by default; read from the intent extra on create, then replaced by negotiation callbacks
     * with 0, 4 or 6.
     */
    public int negotiationResult = 0; // ネゴシエーションの結果
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields the default 0, the same value NEGOTIATED sets.
        if (getIntent() != null) {
            negotiationResult = getIntent().getIntExtra("keyIsNegotiationFailed", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AppInfoの設定
        DppAppInfo appInfo = AppInfoFactory.buildAppInfo(this);
        ((CustomDrivePassApplication)getApplication()).getDppManager().updateAppInfo(appInfo);
        // イベントリスナ登録
        ((CustomDrivePassApplication)getApplication()).getDppManager().registerDppManagerListener(this);
        // DRIVEPASSアプリにより画面の向きを設定
        if (((CustomDrivePassApplication)getApplication()).isOutputEnabled()) {
            // The flag is written by onReceiveOutputControl, so a resumed activity restores the
            // orientation of the last output event: true gives landscape, false gives portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume; without it a paused activity would keep
        // receiving manager callbacks.
        super.onPause();
        // リスナ解除
        ((CustomDrivePassApplication)getApplication()).getDppManager().unregisterDppManagerListener(this);
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.cse.lch.dppclient.IDppManagerListener#onConnectionStateChanged(com.zennolor.asc.cse.lch.dppclient.data.ConnectionState, com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode)
     */
    @Override
    public void onConnectionStateChanged(ConnectionState connectionState,
                                         ConnectionErrorCode errorCode) {
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.cse.lch.dppclient.IDppManagerListener#onNegotiationStateChanged(com.zennolor.asc.cse.lch.dppclient.data.NegotiationState, int, com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo)
     */
    @Override
    public void onNegotiationStateChanged(NegotiationState negotiationState, int errorStatus, DppNaviInfo naviInfo) {
        // NEGOTIATED resets the value to 0, but the status checks below run afterwards and can
        // overwrite it. Status 3 gives 0, 6 and 4 are stored as they are, and any other status
        // keeps the previous value. So NEGOTIATED with status 6 ends as 6, and status 5 after a 4
        // keeps 4.
        if (negotiationState == NegotiationState.NEGOTIATED){
            negotiationResult = 0;
        }
        // ネゴシエーション失敗時のエラーステータスを判定
        if (errorStatus == 3){
            negotiationResult = 0;
        }else if(errorStatus == 6){
            negotiationResult = 6;
        }else if(errorStatus == 4){
            negotiationResult = 4;
        }
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.cse.lch.dppclient.IDppManagerListener#onReceiveKeyEvent(com.zennolor.asc.cse.lch.dppclient.data.KeyType, com.zennolor.asc.cse.lch.dppclient.data.KeyState)
     */
    @Override
    public void onReceiveKeyEvent(KeyType keyType, KeyState keyState) {
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.cse.lch.dppclient.IDppManagerListener#onReceiveTouchEvent(com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent)
     */
    @Override
    public void onReceiveTouchEvent(DppTouchEvent touchEvent) {
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.cse.lch.dppclient.IDppManagerListener#onReceiveOutputControl(com.zennolor.asc.cse.lch.dppclient.data.OutputState, com.zennolor.asc.cse.lch.dppclient.data.OutputState, com.zennolor.asc.cse.lch.dppclient.data.OutputState)
     */
    @Override
    public void onReceiveOutputControl(OutputState oldOutputState,
                                       OutputState newOutputState, OutputState availableOutputState) {
        // DRIVEPASSアプリにより画面の向きを設定
        ((CustomDrivePassApplication)getApplication()).setOutputEnabled((oldOutputState == OutputState.OUTPUT));
        // Orientation follows oldOutputState: OUTPUT gives landscape, STOP gives portrait, and any
        // other value leaves the orientation as it is, while the flag above becomes true only for
        // OUTPUT.
        if (oldOutputState == OutputState.OUTPUT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (oldOutputState == OutputState.STOP) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /* (非 Javadoc)
     * @see com.zennolor.asc.cse.lch.dppclient.IDppManagerListener#onReceiveLauncherStartupReq()
     */
    @Override
    public void onReceiveLauncherStartupReq() {
        // Only ActivityNotFoundException is caught, so a failed launch is ignored and the activity
        // still finishes.
        try {
            Intent intent =
                    getPackageManager().getLaunchIntentForPackage("com.zennolor.asc.dad.isuzucr");
            // Clears the package filter; the component set on the launch intent still picks the
            // target activity.
            intent.setPackage(null);
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
        }
        // Finishing after the launch request leaves the started activity in front instead of this
        // one.
        finish();
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.cse.lch.dppclient.IDppManagerListener#onReceiveDeleteInformationReq()
     */
    @Override
    public void onReceiveDeleteInformationReq() {
    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.cse.lch.dppclient.IDppManagerListener#onReceiveDrivingStatus(com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus)
     */
    @Override
    public void onReceiveDrivingStatus(DrivingStatus drivingStatus) {

    }

    /* (非 Javadoc)
     * @see com.zennolor.asc.cse.lch.dppclient.IDppManagerListener#onReceiveCustomCommand(com.zennolor.asc.cse.lch.dppclient.command.DppCommand)
     */
    @Override
    public void onReceiveCustomCommand(DppCommand command) {
    }

}
