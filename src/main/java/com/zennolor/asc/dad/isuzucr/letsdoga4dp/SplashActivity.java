package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.util.RegionPreferences;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.DrivePassListActivity;

/**
 *
 * The behaviour of this class is to retrieve the region code from
 * the shared preferences(storage) and check whether it is null or empty.
 * if so open the region code setting activity else the main activity will open.
 */
public class SplashActivity extends DrivePassListActivity {
	
	Context context;
	RegionPreferences settings;
	
	/**
	 * Milliseconds the splash stays before navigating.
	 */
	private static final int MAX_SEARCH_TIME_OUT = 1500;
	private Handler handler = null;
	private final Runnable navigateRunnable = new SplashNavigationRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ytb_activity_ytb_splash);
		context = this;
		SharedPreferences pref = this.getApplicationContext().getSharedPreferences(
				"MY_PREFERENCES",
				Activity.MODE_PRIVATE);	
		settings = new RegionPreferences(pref);
	}
	
	/**
	 * Back is swallowed, so the splash can only be left by the delayed navigation.
	 */
	@Override
	public void onBackPressed() {
//		return when backkey pressed
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.ytb_activity_ytb_splash);
	}
	
	/**
	 * Drops the pending navigation, so pausing before 1500 ms opens no next screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(navigateRunnable);
	}

	@Override
	protected void onResume() {
		// Each resume restarts the full 1500 ms wait on a fresh handler.
		handler = new Handler();
		handler.postDelayed(navigateRunnable, MAX_SEARCH_TIME_OUT);
        super.onResume();
	}
}
