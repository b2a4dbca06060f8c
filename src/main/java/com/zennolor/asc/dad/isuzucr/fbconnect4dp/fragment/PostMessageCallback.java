/*
 * Tracks one publish request for PostUpdateFragment, keeping the running task from onStart so it
 * can be cancelled. When the request ends, it closes the fragment's progress dialog. Success shows
 * the completion dialog; any other status refreshes the Facebook state.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.Dialogs;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IRequestTask;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener;

final class PostMessageCallback implements IResponseListener
{
	private IRequestTask task;
	final PostUpdateFragment fragment;

	PostMessageCallback(PostUpdateFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void cancelRequest()
	{
		// With a task running, only the task is cancelled here; with no task, the showing progress
		// dialog is closed directly.
		if (task != null)
		{
			task.cancel();
			task = null;
		}
		else if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
			fragment.progressDialog.dismiss();
	}

	public final void onCancel()
	{
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
			fragment.progressDialog.dismiss();
	}

	public final void onComplete(StatusCode status, Object obj, String error)
	{
		if (task != null)
			task = null;

		if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
			fragment.progressDialog.dismiss();

		if (status == StatusCode.SUCCESS)
		{
			fragment.completeDialog = Dialogs.buildDialog(fragment.getFbDialogContext(),
							R.string.fb_dialog_complete_message, R.string.fb_btn_ok, 0, null);
			fragment.completeDialog.show();
		}
		else
			fragment.refreshFacebook();
	}

	public final void onStart(IRequestTask task)
	{
		this.task = task;
	}
}
