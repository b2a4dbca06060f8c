/*
 * Fetches the user's granted permissions before posting, showing a LoadingDialog while the request
 * runs. On success it compares them with the required list. Missing ones are requested as new
 * publish permissions, with permissionRequester added to the session to receive the outcome; if
 * none are missing, the post starts at once. A failed request or a null comparison result triggers
 * refreshFacebook. Both cancel and completion clear the fragment's permissionCallback and
 * re-enable its buttons.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import com.facebook.Session;
import com.facebook.model.GraphMultiResult;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IRequestTask;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.SessionStatusListener;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.LoadingDialog;

import java.util.List;

final class PublishPermissionCallback implements IResponseListener
{
	final PostUpdateFragment fragment;
	private LoadingDialog progressView;
	String message;
	private IRequestTask task;
	private SessionStatusListener permissionRequester;

	public PublishPermissionCallback(PostUpdateFragment postUpdateFragment, String message)
	{
		fragment = postUpdateFragment;
		this.message = message;
		// Built up front from the required list, ready to attach to the session when permissions
		// turn out to be missing.
		permissionRequester = new SessionStatusListener(new PermissionResultCallback(this), fragment.requiredPermissions);
	}

	public final void cancelRequest()
	{
		if (task != null)
		{
			task.cancel();
			task = null;
		}
	}

	public final void onCancel()
	{
		if (progressView != null)
		{
			progressView.dismiss();
			progressView = null;
		}
		if (fragment.permissionCallback != null)
			fragment.permissionCallback = null;
		fragment.setButtonsClickable(true);
	}

	public final void onComplete(StatusCode statusCode, Object obj, String errorMessage)
	{
		GraphMultiResult permission = (GraphMultiResult)obj;
		// Stays true unless a new permission request is sent or the post starts, so a non-success
		// status or a null comparison falls through to the refresh.
		boolean requestFailed = true;

		if (progressView != null)
		{
			progressView.dismiss();
			progressView = null;
		}
		if (fragment.permissionCallback != null)
			fragment.permissionCallback = null;
		fragment.setButtonsClickable(true);
		if (statusCode == StatusCode.SUCCESS)
		{
			List<String> permissions = fragment.getFacebookWrapper().comparePermission(fragment.requiredPermissions, permission);
			if (permissions != null)
			{
				Session session = Session.getActiveSession();
				if (permissions.size() > 0)
				{
					Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(fragment.getActivity(), permissions);
					session.addCallback(permissionRequester);
					session.requestNewPublishPermissions(newPermissionsRequest);
					requestFailed = false;
				}
				else
				{
					requestFailed = false;
					fragment.startPost(message);
				}
			}
		}

		if (requestFailed)
				fragment.refreshFacebook();
	}

	public final void onStart(IRequestTask task)
	{
		this.task = task;
		// A dialog left from an earlier start is closed before the new one replaces it.
		if (progressView != null)
			progressView.dismiss();
		progressView = new LoadingDialog(fragment.getHostContext());
		progressView.show();
	}
}
