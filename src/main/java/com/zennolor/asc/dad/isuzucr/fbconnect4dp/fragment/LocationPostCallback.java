/*
 * Drives the location step of posting a status. When the location request starts, it shows a
 * progress dialog that cannot be cancelled. It then schedules message 1 on the shared static
 * progressHandler, to fire after the fragment's timeoutMillis. On success it cancels that timer
 * and passes the message with coordinates to the fragment for publishing. On failure or timeout it
 * dismisses the dialog, stops location updates, drops the timer and shows a GPS message dialog.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.app.ProgressDialog;
import android.location.Location;
import android.os.Message;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.Dialogs;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LocationCallback;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LocationStatus;

final class LocationPostCallback implements LocationCallback
{
	final PostUpdateFragment fragment;
	String message;

	public LocationPostCallback(PostUpdateFragment postUpdateFragment, String message)
	{
		fragment = postUpdateFragment;
		this.message = message;
	}

	@Override
	public final void onRequestStarted()
	{
		Object[] params;

		// The dialog is created once and reused for later posts, which only reset its text.
		if (fragment.progressDialog == null)
		{
			fragment.progressDialog = new ProgressDialog(fragment.getHostContext());
			fragment.progressDialog.setMessage(fragment.getString(R.string.fb_update_post_message));
			fragment.progressDialog.setCancelable(false);
			fragment.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		}
		else
			fragment.progressDialog.setMessage(fragment.getString(R.string.fb_update_post_message));

		fragment.progressDialog.show();
		// Schedule the timeout for the location request.
		PostUpdateFragment.progressHandler.removeMessages(1);
		// ProgressHandler reads index 1 as the callback to fail; index 0 carries the fragment.
		params = new Object[] { fragment.self, this };
		Message msg = PostUpdateFragment.progressHandler.obtainMessage(1, params);
		PostUpdateFragment.progressHandler.sendMessageDelayed(msg, fragment.timeoutMillis);
	}

	@Override
	public final void onLocationResult(LocationStatus status, Location result)
	{
		if (status == LocationStatus.SUCCESS)
		{
			PostUpdateFragment.progressHandler.removeMessages(1);
			String postMessage = fragment.buildMessageWithLocation(message, result);
			fragment.publishMessage(postMessage);
		}
		else
		{
			// A non-success status first tears the request down, so the dialog and timer do not
			// outlive the failure.
			onRequestFailed();
			fragment.gpsDialog = Dialogs.buildDialog(fragment.getFbDialogContext(),
							R.string.fb_dialog_gps_message, R.string.fb_btn_ok, 0, null);
			fragment.gpsDialog.show();
		}
	}

	@Override
	public final void onRequestFailed()
	{
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
			fragment.progressDialog.dismiss();
		fragment.getLocationFinder().stopUpdates();
		PostUpdateFragment.progressHandler.removeMessages(1);
	}
}
