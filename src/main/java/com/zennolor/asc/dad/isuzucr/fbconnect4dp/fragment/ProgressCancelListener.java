/*
 * Handles cancellation of the location progress dialog. It detaches the fragment's location
 * callback from the finder, then cancels a pending post request, or closes the dialog if there is
 * none.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener
{
	final LocationPostCallback owner;
	
	ProgressCancelListener(LocationPostCallback self)
	{
		owner = self;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		owner.fragment.getLocationFinder().removeCallback(owner.fragment.locationCallback);
		if (owner.fragment.postCallback != null)
		{
			owner.fragment.postCallback.cancelRequest();
		}
		else
		{
			if (owner.fragment.progressDialog != null && owner.fragment.progressDialog.isShowing())
				owner.fragment.progressDialog.dismiss();
		}
	}
}
