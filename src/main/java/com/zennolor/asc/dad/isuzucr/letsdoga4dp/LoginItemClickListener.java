/*
 * Handles a tap on an account in a chooser dialog. The tapped index picks the account name from
 * items, and the login controller selects it and refreshes its token. A non-cancelable spinner is
 * then shown and stored on the activity, where LoginAuthResultHandler later dismisses it.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zennolor.asc.dad.isuzucr.R;

final class LoginItemClickListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	private final String[] items;
	
	LoginItemClickListener(LoginActivity activity, 
			final String[] items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
    public final void onClick(
    		final DialogInterface dialog, final int which) {
    	final String account = items[which];
    	activity.loginController.selectAccount(account);
    	activity.loginController.refreshToken();
		activity.progressDialog = 
				new ProgressDialog(activity.loginActivity);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage(activity.getString(R.string.YTB_logging));
		activity.progressDialog.show();
	}
}
