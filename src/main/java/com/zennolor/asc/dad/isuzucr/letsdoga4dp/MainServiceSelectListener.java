/*
 * Dialog click handler that, whichever item or button was clicked, asks MainActivity to open the
 * store for DRIVEPASS_SERVICE without dismissing the dialog itself.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.content.DialogInterface;

final class MainServiceSelectListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	MainServiceSelectListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(
    		final DialogInterface dialog, final int which) {
    	activity.openStoreForApp(ServiceKind.DRIVEPASS_SERVICE);
	}

}
