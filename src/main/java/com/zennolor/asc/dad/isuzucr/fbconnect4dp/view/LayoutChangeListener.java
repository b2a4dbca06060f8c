package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.view.View;

/**
 * Counts the lines of an ExTextView again after each of its layout changes.
 */
final class LayoutChangeListener implements View.OnLayoutChangeListener {
	final ExTextView view;

	LayoutChangeListener(ExTextView view) {
		this.view = view;
	}

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Posted, so the count is taken after the text has been wrapped again for the new layout.
		ExTextView.handler.post(new LineCountTask(this));
	}
}
