package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Completion callback for the scan of the changed files; it only keeps the task that started it.
 */
final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
	final MediaScanTask task;

	ScanCompletedListener(MediaScanTask task) {
		this.task = task;
	}

	/**
	 * Does nothing; the finished path and uri are ignored.
	 */
	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
	
}
