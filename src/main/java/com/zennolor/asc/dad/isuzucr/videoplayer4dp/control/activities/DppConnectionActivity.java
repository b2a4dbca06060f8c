package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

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
import com.zennolor.asc.cse.lch.dppclient.dto.DppAvailability;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppOsType;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.AppStrings;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.view.DisplayUtil;

import java.util.ArrayList;

/**
 * Common Activity to manage the DPP session.
 *
 */
public class DppConnectionActivity extends BaseDrivingActivity {

    /**
     * Static, so one flag is shared by every DPP activity. onResume and EnableButtonRunnable are
     * the only shown places that clear it.
     */
    static boolean suppressRestart = false;
    /**
     * Static, so it survives activity recreation. It starts as UNKNOWN and holds the last
     * right-side desired state seen by onReceiveOutputControl.
     */
    private static OutputState lastOutputState = OutputState.UNKNOWN;
	
	public static void setSuppressRestart(boolean suppressRestart) {
		DppConnectionActivity.suppressRestart = suppressRestart;
	}

	/*
	 * Icon to represent connection
	 */
    private void setConnectIcon(boolean connected) {
    	View icon = findViewById(R.id.file_car_icon);

		if (icon instanceof ImageView) {
			((ImageView) icon).setImageResource(connected ?
					R.drawable.vdp_head_connect_on_btn : R.drawable.vdp_head_connect_off_btn);
		}
	}

	/**
	 * Base version does nothing. On disconnect and whenever output is not OUTPUT, subclasses
	 * receive STOPPING here.
	 */
	public void applyDrivingStatus(DrivingStatus drivingStatus) {
		//This method is to be overriden in using Activity
		return;
	}

	/**
	 * Common UI actions to be performed by DPP Activity
	 * when goes from hidden to visible and vice versa
	 */
	public void setLandscape(boolean landscape) {
		if (landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	/**
	 * Final, so every DPP activity reports the same app info. Availability is always UNAVAILABLE
	 * and the item list is always empty.
	 */
	@Override
	public final DppAppInfo getAppInfo() {
		Point point = DisplayUtil.getRealDisplaySize(this);
		
		//Switch largest dimension to width
		if(point.x < point.y) {
			// Width always gets the larger side, e.g. a 1080x1920 display is reported as
			// 1920x1080.
			int sz = point.x;
			point.x = point.y;
			point.y = sz;
		}

		DppAppInfo appInfo = new DppAppInfo();
		appInfo.initialize();
		appInfo.setAppName(AppStrings.title.toString());
		appInfo.setPackageName("com.zennolor.asc.dad.isuzucr");
		appInfo.setOsType(DppOsType.ANDROID);
		appInfo.setAvailability(DppAvailability.UNAVAILABLE);
		appInfo.setOsVersion(Build.VERSION.RELEASE);
		appInfo.setDisplayWidth(point.x);
		appInfo.setDisplayHeight(point.y);
		appInfo.setAppDescription("");
		appInfo.setProfileList(new ArrayList<>());
		appInfo.setupDefaults();
		
		return appInfo;
	}

	/**
	 * Connection dropped.
	 */
	@Override
	protected final void onSessionLost() {
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Receives news about DPP connection
	 */
	@Override
	public void onConnectionStateChanged(ConnectionState state,
			ConnectionErrorCode errorCode) {
		super.onConnectionStateChanged(state, errorCode);

		String msg = "onConnectionStateChanged" + state;

		// Setting scan complete first opens the gate for key events and output control. The
		// landscape orientation is requested only if output is already OUTPUT.
		if (state == ConnectionState.CONNECTED) {
			PlaybackState.setScanComplete(true);
			if (this != null) {
				setConnectIcon(true);
				Intent intent = new Intent("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.connected");
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
			}

			if (outputState == OutputState.OUTPUT) {
				if (this != null) {
					setLandscape(true);
				}
			}
		} else {
			// Any state other than CONNECTED closes the key and output gates until the next
			// connect. It also requests portrait and forces STOPPING.
			PlaybackState.setScanComplete(false);
			if (this != null) {
				setLandscape(false);
				setConnectIcon(false);
				Intent intent = new Intent("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.disconnected");
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
				applyDrivingStatus(DrivingStatus.STOPPING);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        CustomDrivePassApplication app = (CustomDrivePassApplication) getApplication();
		// At creation the orientation follows the application's focus.
		if (app.isFocused()) {
			setLandscape(true);
		} else {
			setLandscape(false);
		}
	}

	 @Override
	protected void onDestroy() {
        super.onDestroy();
    }
         
	/**
	 * Receives news about DPP protocol version negotiation
	 */
	@Override
	public void onNegotiationStateChanged(NegotiationState negotiationState,
			int result, DppNaviInfo naviInfo) {
		super.onNegotiationStateChanged(negotiationState, result, naviInfo);

		String msg = "onNegotiationStateChanged: " + negotiationState + ",extra code: " + result;
		// Resets when the extra code is 4, or when not negotiated with code 0, or when not
		// negotiated before any output state was recorded.
		if ((result == 4) || (negotiationState == NegotiationState.NOT_NEGOTIATED && result == 0) ||
			(negotiationState == NegotiationState.NOT_NEGOTIATED && lastOutputState == OutputState.UNKNOWN)){
			PlaybackState.setScanComplete(false);
            if (this != null) {
                try {
                    CustomDrivePassApplication app = (CustomDrivePassApplication) getApplication();
                    // A focused app requests landscape and leaves the icon unchanged. An unfocused
                    // app requests portrait and shows disconnected. Any exception here, including
                    // a failed cast, is swallowed.
                    if (app.isFocused()) {
                        setLandscape(true);
                    } else {
                        setLandscape(false);
                        setConnectIcon(false);
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
	}

	/**
	 * Receives custom commands
	 */
	@Override
	public void onReceiveCustomCommand(DppCommand customCommand) {
		super.onReceiveCustomCommand(customCommand);
	}

	/**
	 * Receives DELETE_INFORMATION_REQ
	 */
	@Override
	public void onReceiveDeleteInformationReq() {
		super.onReceiveDeleteInformationReq();
	}

	/**
	 * Receives driving status changes and delegates them
	 * to the main activity
	 */
	@Override
	public void onReceiveDrivingStatus(DrivingStatus drivingStatus) {
		super.onReceiveDrivingStatus(drivingStatus);

		//When output is off ensure the driving status is set to stopping
		if(outputState == OutputState.OUTPUT){
			applyDrivingStatus(drivingStatus);
		} else {
			applyDrivingStatus(DrivingStatus.STOPPING);
		}
	}
	
	/**
	 * Receives DPP key event
	 */
	@Override
	public void onReceiveKeyEvent(KeyType keyType, KeyState keyState) {
		super.onReceiveKeyEvent(keyType, keyState);

		String msg = "Cmd: onReceiveKeyEvent: " + keyType + "," + keyState;
		//Allow processing key events when scan complete has been received
		if(PlaybackState.isScanComplete()){
			Intent trackIntent = null;
			// Keys act on release (OFF), not on press.
			if (keyType.equals(KeyType.BACK) && keyState.equals(KeyState.OFF)){
				String str = "activity: " + this.toString();
				onBackPressed();    
			}
			if (keyType.equals(KeyType.TRACK_UP) && keyState.equals(KeyState.OFF)){
				trackIntent = new Intent("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.trackup");
				// Playback stashes its dialog before the track broadcast goes out.
				if (this instanceof Playback){
					((Playback) this).stashDialog();
				}
			}
			if (keyType.equals(KeyType.TRACK_DOWN) && keyState.equals(KeyState.OFF)){
				trackIntent = new Intent("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.trackdown");
				if (this instanceof Playback){
					((Playback) this).stashDialog();
				}
			}

			// A long press on either track key leaves Playback through back. Other activities
			// ignore it.
			if((keyType.equals(KeyType.TRACK_DOWN) || keyType.equals(KeyType.TRACK_UP)) && 
					keyState.equals(KeyState.LONG)){
				if(this instanceof Playback){
					onBackPressed();		
				}
			}

			// At most one track intent is sent per key event.
			if (trackIntent != null){
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(trackIntent);
			}
		}
	}

	@Override
	public void onReceiveLauncherStartupReq() {
		super.onReceiveLauncherStartupReq();
	}

	/**
	 * Receives output control request and requests activity to hide or show the player
     *
	 */
	@Override
	public void onReceiveOutputControl(OutputState currentState,
			OutputState leftDesiredState, OutputState rightDesiredState) {
		super.onReceiveOutputControl(currentState, leftDesiredState, rightDesiredState);

		String msg = "onReceiveOutputControl:" + currentState + "," + leftDesiredState + "," +
				rightDesiredState;
		//Allow Processing of new state only when scan is complete
		if(PlaybackState.isScanComplete()){

			// Null is mapped to UNKNOWN because switching on a null enum throws
			// NullPointerException.
			if (currentState == null) {
				currentState = OutputState.UNKNOWN;
			}

			if (this != null) {
				switch (currentState) {
					case STOP:
						setLandscape(false);
						applyDrivingStatus(DrivingStatus.STOPPING);
						setLandscape(false);
						break;

					case OUTPUT:
						restartIdleTimer();
						setLandscape(true);

						try {
							// DRIVING is re-applied on OUTPUT because the STOP case forced
							// STOPPING.
							if (drivingStatus == DrivingStatus.DRIVING) {
								applyDrivingStatus(DrivingStatus.DRIVING);
							}
						} catch (Exception e) {
							// do nothing
						}
						break;

					default:
						setLandscape(false);
						break;
				}
			}

			if (rightDesiredState == null) {
				rightDesiredState = OutputState.UNKNOWN;
			}

			Intent outputIntent = null;
			// Only the right-side desired state drives broadcasts. STOP always sends stop. Other
			// non-OUTPUT states send stop only once a previous state is known. OUTPUT sends start.
			switch (rightDesiredState) {
			case STOP:
				outputIntent = new Intent("com.zennolor.asc.dad.isuzucr.videoplayer4dp.output.stop");
				//Intentionally no break here to include default case
			default:
				//Send stop only once a previous output state is known
				if (lastOutputState != OutputState.UNKNOWN) {
					outputIntent = new Intent("com.zennolor.asc.dad.isuzucr.videoplayer4dp.output.stop");
				}
				break;
			case OUTPUT:
				outputIntent = new Intent("com.zennolor.asc.dad.isuzucr.videoplayer4dp.output.start");
				break;
			}

			if (this != null && outputIntent != null) {
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(outputIntent);
			}

			// Recorded on every processed call, so a null or UNKNOWN right state makes the next
			// non-OUTPUT call send no stop.
			lastOutputState = rightDesiredState;
		}
	}
	
	/**
	 * Receives touch event
	 */
	@Override
	public void onReceiveTouchEvent(DppTouchEvent touchEvent) {
		super.onReceiveTouchEvent(touchEvent);
		// Any DPP touch on Playback shows its controls and calls restartHideTimer.
		if(this != null && (this instanceof Playback)){
			((Playback)this).showControls();
			((Playback)this).restartHideTimer();
		}
	}

	@Override
	protected void onResume() {
		//Request audio focus
		Intent intent = new Intent("videoplayer4dp.audiofocus.request.gain");
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
		
		// Every resume clears the shared flag and requests audio focus before super.onResume.
		suppressRestart = false;
		super.onResume();
	}
}
