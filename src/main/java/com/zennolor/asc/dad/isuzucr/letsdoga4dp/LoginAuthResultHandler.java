/*
 * Reacts to the outcome of an authentication attempt made for LoginActivity. On success it closes
 * any progress spinner, opens EntryActivity and finishes the login screen. On failure it closes
 * the spinner and shows a long toast.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.content.Intent;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.AuthResult;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.AuthResultListener;

final class LoginAuthResultHandler implements AuthResultListener {
	
	final LoginActivity activity;
	
	private LoginAuthResultHandler(LoginActivity activity) {
		this.activity = activity;
	}
	
	LoginAuthResultHandler(LoginActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onAuthResult(AuthResult result, Intent data) {
		switch(result) {
		case SUCCESS:
			// The spinner is created only by an account pick, so dismissal is guarded by a null
			// check.
			if(activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Intent intent = new Intent(activity.loginActivity, 
					EntryActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case FAILURE:
			if(activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(
					activity.loginActivity, 
					activity.getResources().getString(R.string.YTB_failure_login), 
					Toast.LENGTH_LONG).show();
			break;
		case REQUEST_AUTHORIZATION:
			// Only this case reads data; that Intent is launched as-is for a result with request
			// code 1.
			activity.loginActivity.startActivityForResult(data, 1);
			break;
		}
	}

}
