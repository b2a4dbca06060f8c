/*
 * Runnable that starts SplashActivity through the application context and then finishes
 * PLActivity, so PLActivity does not stay on the back stack.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.content.Intent;

final class PLSplashLauncher implements Runnable{
	
	final PLActivity activity;
	
	PLSplashLauncher(PLActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		/** Intent to SplashActivity */
		Intent splashIntent = new Intent(activity.getApplication(), SplashActivity.class);
    	activity.startActivity(splashIntent);
    	activity.finish();
	}
}
