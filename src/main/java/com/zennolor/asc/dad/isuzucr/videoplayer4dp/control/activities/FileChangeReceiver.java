package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by MainActivity for videoplayer4dp.video.file.change, which the scan and folder load
 * tasks send once MainActivity's entries are rebuilt; the visible list is redrawn from them.
 */
final class FileChangeReceiver extends BroadcastReceiver {
	final MainActivity activity;

	FileChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.refreshList();
	}
}
