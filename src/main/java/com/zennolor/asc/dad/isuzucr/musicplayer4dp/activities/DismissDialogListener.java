package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.DialogInterface;

/**
 * Implements the listener class to dismiss a Dialog box.
 *
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

	final Playback playback;
	
	DismissDialogListener(Playback playback) {
		this.playback = playback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Every button just closes the dialog, whatever the value of which.
		dialog.dismiss();
	}
}
