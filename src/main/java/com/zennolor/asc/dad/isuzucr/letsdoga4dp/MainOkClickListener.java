/*
 * Dialog button handler that only dismisses its dialog; the MainActivity reference is kept but not
 * read.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.content.DialogInterface;

final class MainOkClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	MainOkClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(
    		DialogInterface dialog, final int which) {
    	dialog.dismiss();
	}
}
