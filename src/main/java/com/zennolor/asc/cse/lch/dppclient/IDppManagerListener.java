/*
 * Callbacks through which the client learns of connection and negotiation state changes, key and
 * touch input, output control states, driving status, custom commands, and delete-information or
 * launcher startup requests.
 */
package com.zennolor.asc.cse.lch.dppclient;

import com.zennolor.asc.cse.lch.dppclient.command.DppCommand;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;

/**
 * This interface notifies Data Connection Status
 */
public interface IDppManagerListener {
    void onConnectionStateChanged(ConnectionState state, ConnectionErrorCode connError);
    /**
     * Passes the major version and navigation info together with the new negotiation state.
     */
    void onNegotiationStateChanged(NegotiationState state, int majorVersion, DppNaviInfo naviInfo);
    void onReceiveKeyEvent(KeyType keyType, KeyState keyState);
    void onReceiveTouchEvent(DppTouchEvent touchEvent);
    /**
     * Carries three separate output states, for monitor, audio and sound volume, in a single
     * callback.
     */
    void onReceiveOutputControl(OutputState monitorState, OutputState audioState, OutputState soundVolState);
    void onReceiveDrivingStatus(DrivingStatus drivingStatus);
    void onReceiveCustomCommand(DppCommand dispatchCommand);
    void onReceiveDeleteInformationReq();
    void onReceiveLauncherStartupReq();
}
