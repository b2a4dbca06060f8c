/*
 * Dialog button handler that only dismisses the clicked dialog; the stored LoginActivity reference
 * is never read.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.content.DialogInterface;

final class LoginDismissClickListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginDismissClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(
    		DialogInterface dialog, final int which) {
    	dialog.dismiss();
	}
}
