/*
 * Hosts the CRM screens and hands all screen logic to the CrmMainController singleton, which it
 * gets in onCreate with getInstance(this). Before the controller is bound, onCreate stores the
 * saved country code in CrmCache and in that cache's config. Lifecycle callbacks each map to one
 * controller call: onResume to bringToFront, onPostResume to resumeScreens, onPause to prepare,
 * onSaveInstanceState to deferScreens, and onDestroy to init. Connection, driving and output
 * events first run the base handler and then go to the controller. Back presses fall through to
 * the default only when the controller has no previous screen.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;

import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.util.CountryPreferences;
import com.zennolor.asc.dad.isuzucr.crm.CrmActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;

public class CRMMainActivity extends CrmActivity {
	
	private CrmMainController presenter;
    /**
     * Becomes true only when the launching intent carries START_ACTIVITY_FOR_TESTING set to true;
     * a missing or false extra leaves it false.
     */
    private boolean testMode = false;

	public CRMMainActivity() {
        // The constructor runs before onCreate, so the layout id is set in the inherited field
        // before super.onCreate uses the activity.
        this.layoutResId = R.layout.crm_activity_main;
    }
	

	public final boolean isOutputActive() {
		// outputState and drivingStatus are not declared here, so they are inherited from
		// CrmActivity; these getters only compare them against one enum constant.
		return (outputState == OutputState.OUTPUT);
	}


	public final boolean isDriving() {
		return (drivingStatus == DrivingStatus.DRIVING);
	}


	public final boolean isTestMode() {
		return testMode;
	}

	@Override protected void onCreate(Bundle state) {
        super.onCreate(state);
		// The country code is written to both the cache and its config, so the two hold the same
		// value before any screen is bound.
		final CountryPreferences countryPreferences = new CountryPreferences(
				this.getSharedPreferences("COUNTRY_PREFERENCES", Context.MODE_PRIVATE));
		
		final String countryCode = countryPreferences.getCountryCode();
		CrmCache.getInstance().setCountryCode(countryCode);
		CrmCache.getInstance().getConfig().setCountryCode(countryCode);
		final Bundle extras = this.getIntent().getExtras();
		// The boolean extra is read only when the intent has an extras bundle; with no extras,
		// testMode keeps its false default.
		if (extras != null)
			if (this.getIntent().getBooleanExtra("START_ACTIVITY_FOR_TESTING", false))
				testMode = true;
		
		// bindViews needs the instance returned by getInstance(this), and the selected country is
		// assigned only after the views are bound.
		this.presenter = CrmMainController.getInstance(this);
		presenter.bindViews();
		
		presenter.country = countryPreferences.getSelectedCountry();
	}

	@Override public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override public void onBackPressed() {
		// goToPreviousScreen returning false means the controller had no screen to go back to, so
		// the activity's normal back handling runs.
		if (!this.presenter.goToPreviousScreen())
			super.onBackPressed();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// The static init runs after super.onDestroy, so the controller is reset once the activity
		// has gone.
		CrmMainController.init();
	}

	@Override public void onConnectionStateChanged(ConnectionState state, ConnectionErrorCode errorCode) {
		super.onConnectionStateChanged(state, errorCode);
	}

	@Override public void onNegotiationStateChanged(NegotiationState state, int resultCode, DppNaviInfo naviInfo) {
		super.onNegotiationStateChanged(state, resultCode, naviInfo);
		// Only the NEGOTIATED state shows the connected icon; every other state shows the
		// disconnected one. The icon changes before the controller is told.
		if(NegotiationState.NEGOTIATED == state){
			((ImageView)findViewById(R.id.imvCrmMainConnectionIcon)).setImageResource(R.drawable.isz_head_connect_on_n);
		}else{
			((ImageView)findViewById(R.id.imvCrmMainConnectionIcon)).setImageResource(R.drawable.isz_head_connect_off_n);
		}
		this.presenter.onNegotiationStateChanged(state, naviInfo);
	}
	
	@Override protected void onResume() {
		super.onResume();
		// bringToFront runs on every resume. resumeScreens waits for onPostResume, which comes
		// after onResume.
		CrmMainController.bringToFront();
	}
	@Override protected void onPostResume() {
		super.onPostResume();
		this.presenter.resumeScreens();
	}
	
	@Override protected void onPause() {
		super.onPause();
		CrmMainController.prepare();
	}

    @Override public void onReceiveDrivingStatus(final DrivingStatus drivingState) {
        super.onReceiveDrivingStatus(drivingState);
		this.presenter.onDrivingStatus(drivingState);
	}
    
    @Override public void onReceiveOutputControl(final OutputState graphicState, final OutputState movieState,
			final OutputState voiceState) {
    	super.onReceiveOutputControl(graphicState, movieState, voiceState);
        // Orientation is updated before the controller sees the new state. Only the graphic state
        // is forwarded; the movie and voice states stop at the base handler.
        this.updateOrientation();
		this.presenter.onOutputState(graphicState);
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// deferScreens runs after the base class has saved its state.
		this.presenter.deferScreens();
	}

}
