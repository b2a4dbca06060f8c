/*
 * Callback for the mirroring dialog that enables background connection, requests the suspend
 * notification and sends the task to the back.
 */
package com.zennolor.asc.dad.isuzucr.launcher.fragments;

import com.zennolor.asc.dad.isuzucr.common.dialog.DialogCallback;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogResult;
import com.zennolor.asc.dad.isuzucr.launcher.LauncherMainActivity;

final class BackgroundConnectionListener implements DialogCallback<Object>
{

	final AppShortcutFragment fragment;

	BackgroundConnectionListener(AppShortcutFragment parent)
	{
		fragment = parent;
	}

	/**
	 * Runs the same steps whatever result the dialog reports, and data is not read.
	 */
	@Override
	public final void onResult(DialogResult result, Object data)
	{

		if (fragment.getActivity() instanceof LauncherMainActivity) {
			((LauncherMainActivity) fragment.getActivity()).getDppManager().setEnableBackgroundConnection(true);
			((LauncherMainActivity) fragment.getActivity()).getDppManager().requestNotifySuspendApp();
		}

		// Moves the task back even when the host is not a LauncherMainActivity, in which case the
		// manager calls above are skipped.
		fragment.getActivity().moveTaskToBack(true);
	}

}
