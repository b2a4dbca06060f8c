/*
 * Handles a tap in MainActivity's account list dialog. The index picks the name from items, and
 * the account helper selects it and refreshes its token. A non-cancelable spinner is then created
 * and stored on the activity, where MainAuthResultHandler dismisses it.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zennolor.asc.dad.isuzucr.R;

final class MainLoginItemClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	private final String[] items;
	
	MainLoginItemClickListener(MainActivity activity, final String[] items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
    public final void onClick(
    		DialogInterface dialog, final int which) {
		final String account = items[which];
		activity.accountHelper.selectAccount(account);
		activity.accountHelper.refreshToken();
		activity.progressDialog = 
				new ProgressDialog(activity.mainActivity);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage(activity.getString(R.string.YTB_logging));
		activity.progressDialog.show();
	}
}
