/*
 * Callback that receives the line count that LineCountTask computes for an ExTextView.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

public interface LineCountListener {
	public abstract void onLineCountChanged(int lineCount);
}
