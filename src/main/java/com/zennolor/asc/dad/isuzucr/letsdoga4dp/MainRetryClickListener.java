/*
 * Dismisses its dialog, then reports a login failure to MainActivity's callback when one is set.
 * With no callback, the click only closes the dialog.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.content.DialogInterface;

final class MainRetryClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	MainRetryClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(
    		DialogInterface dialog, final int which) {
    	dialog.dismiss();
		if(activity.callback != null) {
			activity.callback.onLoginFailure();
		}
	}
}
