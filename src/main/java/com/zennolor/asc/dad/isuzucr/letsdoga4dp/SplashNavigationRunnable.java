/*
 * Runs 1500 ms after SplashActivity resumes and chooses the next screen. It opens
 * RegionCodeSettingActivity when the stored region code is null or empty, and MainActivity
 * otherwise. Either way it passes failureCode under keyIsNegotiationFailed and finishes the splash
 * screen.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.content.Intent;

final class SplashNavigationRunnable implements Runnable {

	final SplashActivity activity;
	
	SplashNavigationRunnable(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		String regionCode = activity.settings.getRegionCode();
		Intent intent = null;
		if(regionCode == null || regionCode.isEmpty()) {
			intent = new Intent(activity.context, RegionCodeSettingActivity.class);
		}
		else {
			intent = new Intent(activity.context,
					MainActivity.class);
		}
		intent.putExtra("keyIsNegotiationFailed", activity.failureCode);
		activity.startActivity(intent);
		activity.finish();	
	}
}
