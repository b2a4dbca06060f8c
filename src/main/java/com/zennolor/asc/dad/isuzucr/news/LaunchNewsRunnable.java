package com.zennolor.asc.dad.isuzucr.news;

import android.content.Intent;

/**
 * A {@link Runnable} to be used for launching NewsActivity from the splash
 */
final class LaunchNewsRunnable implements Runnable {
	/** the owner activity */
    final NewsSplashActivity activity;
	//------------------------------------------------------------------------------------------------
    LaunchNewsRunnable(NewsSplashActivity act) {
        // run() passes the splash's ready flag under EXTRA_SPP_ERROR, starts NewsActivity with the
        // application context, and finishes the splash after startActivity.
        this.activity = act;
    }    
    //------------------------------------------------------------------------------------------------
	/** 
	 * Launches the main NewsActivity and finishes the splash activity
	 */
	public void run() {
		// create intent
	    final Intent intent = new Intent(activity.getApplication(), NewsActivity.class);
		// pass the SPP error state
		intent.putExtra("EXTRA_SPP_ERROR", activity.ready);
 		// start news activity
 		activity.startActivity(intent);
 		// finish splash activity
        activity.finish();
	} 
}
