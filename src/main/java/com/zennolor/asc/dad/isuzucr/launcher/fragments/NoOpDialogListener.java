/*
 * Callback for the Wi-Fi error dialog that ignores every result, so the dialog only informs and
 * triggers no action.
 */
package com.zennolor.asc.dad.isuzucr.launcher.fragments;

import com.zennolor.asc.dad.isuzucr.common.dialog.DialogCallback;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogResult;

final class NoOpDialogListener implements DialogCallback<Object>
{

	final AppShortcutFragment fragment;

	NoOpDialogListener(AppShortcutFragment parent)
	{
		fragment = parent;
	}

	@Override
	public final void onResult(DialogResult result, Object data)
	{
		// NO-OP
	}
}
