/*
 * Receives the outcome of a publish-permission request made for the owning
 * PublishPermissionCallback. Success re-enables the buttons and starts the post with the stored
 * message. Error or finish cancel and clear the fragment's pending permission request, then
 * re-enable the buttons.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LoginCallback;

final class PermissionResultCallback implements LoginCallback
{
	final PublishPermissionCallback owner;

	PermissionResultCallback(PublishPermissionCallback self)
	{
		owner = self;
	}

	@Override
	public final void onSuccess()
	{
		owner.fragment.setButtonsClickable(true);
		if (owner.fragment.permissionCallback != null)
			owner.fragment.permissionCallback = null;
		owner.fragment.startPost(owner.message);
	}

	@Override
	public final void onError(FacebookException e)
	{
		// A user cancellation is not treated as a failure, so only other errors refresh the
		// Facebook state.
		if (!(e instanceof FacebookOperationCanceledException))
			owner.fragment.refreshFacebook();

		if (owner.fragment.permissionCallback != null)
		{
			owner.fragment.permissionCallback.cancelRequest();
			owner.fragment.permissionCallback = null;
		}
		owner.fragment.setButtonsClickable(true);
	}
	
	@Override
	public final void onFinished()
	{
		if (owner.fragment.permissionCallback != null)
		{
			owner.fragment.permissionCallback.cancelRequest();
			owner.fragment.permissionCallback = null;
		}
		owner.fragment.setButtonsClickable(true);		
	}
}
