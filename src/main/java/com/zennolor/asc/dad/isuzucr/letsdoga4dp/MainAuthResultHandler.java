/*
 * Handles authentication results for MainActivity; every result first tells the application that
 * authentication has finished. Success and failure each dismiss the spinner and notify the
 * optional callback, and failure also shows a long toast. REQUEST_AUTHORIZATION launches the
 * Intent in data for a result with request code 1.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.content.Intent;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.AuthResult;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.AuthResultListener;

final class MainAuthResultHandler implements AuthResultListener {
	
	final MainActivity activity;
	
	private MainAuthResultHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	MainAuthResultHandler(MainActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onAuthResult(AuthResult result, Intent data) {
		activity.getDrivePassApplication().onAuthFinished();
		switch(result) {
		case SUCCESS:
			if(activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// When no callback is set, success only dismisses the spinner.
			if(activity.callback != null) {
				activity.callback.onLoginSuccess();
			}
			break;
		case FAILURE:
			if(activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			if(activity.callback != null) {
				activity.callback.onLoginFailure();
			}
			Toast.makeText(
					activity.mainActivity, 
					activity.getResources().getString(R.string.YTB_failure_login), 
					Toast.LENGTH_LONG).show();
			break;
		case REQUEST_AUTHORIZATION:
			activity.mainActivity.startActivityForResult(data, 1);
			break;
		}
	}

}
