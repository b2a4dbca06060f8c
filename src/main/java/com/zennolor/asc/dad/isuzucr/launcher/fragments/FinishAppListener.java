/*
 * Callback for the finish dialog that finishes the fragment's host activity.
 */
package com.zennolor.asc.dad.isuzucr.launcher.fragments;

import com.zennolor.asc.dad.isuzucr.common.dialog.DialogCallback;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogResult;

final class FinishAppListener implements DialogCallback<Object>
{

	final AppShortcutFragment fragment;

	FinishAppListener(AppShortcutFragment parent)
	{
		fragment = parent;
	}

	/**
	 * Finishes for every result, so any button on the dialog ends the activity.
	 */
	@Override
	public final void onResult(DialogResult result, Object data)
	{

		fragment.getActivity().finish();
	}
}
