/*
 * Keeps the screen orientation in step with the DPP connection and its output control. It shows
 * landscape only while the connection is up and the output state is OUTPUT, and portrait
 * otherwise. Each output-control update is written both to this activity's outputState3 and to the
 * static PlayerUtils.outputState, so the other screens and listeners read the same value.
 * Connecting also sets the static PlayerUtils.outputActive flag, which onCreate reads to pick the
 * starting orientation. A BACK key released on the navi side goes to onBackPressed, which is empty
 * here.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;

import com.zennolor.asc.cse.lch.driving2.BaseDrivingActivity;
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
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.AppInfoProvider;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;

@SuppressLint("HandlerLeak")
public class NaviActivity extends BaseDrivingActivity {

	/**
	 * Holds UNKNOWN until the first non-null onReceiveOutputControl. While it is still UNKNOWN, a
	 * NOT_NEGOTIATED negotiation forces portrait.
	 */
	protected OutputState outputState3 = OutputState.UNKNOWN;
	
	@Override
	public final DppAppInfo getAppInfo() {
		// The app info is built by AppInfoProvider from this activity's context.
		return AppInfoProvider.buildAppInfo(this);
	}

	@Override
	protected final void onSessionLost() {
	}

	/**
	 * The default Activity back handling finishes the activity. This override never calls super,
	 * so a back press does not close the screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	public void onConnectionStateChanged(ConnectionState connectionState,
			ConnectionErrorCode errorCode) {
		super.onConnectionStateChanged(connectionState, errorCode);
		// Connecting turns landscape on only if output control already reported OUTPUT.
		// outputActive is set to true here and is not cleared anywhere in this class.
		if (connectionState == ConnectionState.CONNECTED) {
			PlayerUtils.outputActive = true;
			if (PlayerUtils.outputState == OutputState.OUTPUT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String difference = "is navi connected: "
				+ PlayerUtils.outputActive;
		// At creation the orientation comes from the shared static state, so a new activity
		// matches the link even if it missed earlier callbacks. For example, outputActive true
		// with outputState UNKNOWN gives portrait.
		if(PlayerUtils.outputActive &&
				PlayerUtils.outputState == OutputState.OUTPUT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNegotiationStateChanged(NegotiationState negotiationState,
			int result, DppNaviInfo availableLanguages) {
		super.onNegotiationStateChanged(negotiationState, result,
				availableLanguages);
		// Portrait is forced for result code 4 in any state. It is also forced when NOT_NEGOTIATED
		// comes with result 0, or before any output control has arrived.
		if (result == 4
				|| (negotiationState == NegotiationState.NOT_NEGOTIATED && result == 0)
				|| (negotiationState == NegotiationState.NOT_NEGOTIATED && outputState3 == OutputState.UNKNOWN)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onReceiveCustomCommand(DppCommand command) {
		super.onReceiveCustomCommand(command);
	}

	@Override
	public void onReceiveDeleteInformationReq() {
		super.onReceiveDeleteInformationReq();
	}

	@Override
	public void onReceiveDrivingStatus(DrivingStatus status) {
		super.onReceiveDrivingStatus(status);
	}

	@Override
	public void onReceiveKeyEvent(KeyType keyType, KeyState keyState) {
		super.onReceiveKeyEvent(keyType, keyState);
		// Only the BACK key in state OFF, that is on release, reaches onBackPressed. Other keys
		// and the press itself are passed only to super.
		if (keyType != null) {
			if (keyType.equals(KeyType.BACK)) {
				if(keyState.equals(KeyState.OFF))
					onBackPressed();
			}
		}
	}

	@Override
	public void onReceiveLauncherStartupReq() {
		super.onReceiveLauncherStartupReq();
	}

	@Override
	public void onReceiveOutputControl(OutputState outputState, OutputState secondState,
			OutputState thirdState) {
		super.onReceiveOutputControl(outputState, secondState, thirdState);
		// A null output state is ignored. secondState and thirdState are only handed to super.
		if (outputState != null) {
			outputState3 = outputState;
			PlayerUtils.outputState = outputState;
			// Only OUTPUT gives landscape. Every other value, including UNKNOWN, gives portrait.
			switch (outputState) {
			case OUTPUT:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			}
		}
	}

	@Override
	public void onReceiveTouchEvent(DppTouchEvent naviTouchEvent) {
		super.onReceiveTouchEvent(naviTouchEvent);
	}
	
}
