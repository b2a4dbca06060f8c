/*
 * Reacts to player broadcasts for a Playback screen. updateui refreshes the UI and hide timer and
 * clears navigating. noprev and nonext both leave the screen through onBackPressed. oncomplete
 * brings back the controls. playerror hides the video surface and shows a non-cancelable error
 * dialog. A null intent, a null action or any other action string is ignored.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.DialogDismissListener;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.view.StopAwareDialog;

final class PlaybackBroadcastReceiver extends BroadcastReceiver {
	final Playback playback;

	PlaybackBroadcastReceiver(Playback playback) {
		this.playback = playback;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			if (intent.getAction().equals("videoplayer4dp.play.updateui")) {
				playback.updateUi();
				playback.restartHideTimer();
				playback.navigating = false;
			} else if (!intent.getAction().equals("videoplayer4dp.play.noprev") && !intent.getAction().equals("videoplayer4dp.play.nonext")) {
				if (intent.getAction().equals("videoplayer4dp.play.oncomplete")) {
					playback.showControls();
					// The hide timer starts only while the window has focus; otherwise the
					// controls stay shown.
					if (playback.hasWindowFocus) {
						playback.startHideTimer();
					}
				} else if (intent.getAction().equals("videoplayer4dp.playerror")) {
					playback.updateUi();
					// The surface is made both fully transparent and invisible, so no stale frame
					// stays on screen behind the error dialog.
					playback.surfaceView.setAlpha(0.0F);
					playback.surfaceView.setVisibility(View.INVISIBLE);
					// An earlier pending dialog is moved to dismissedDialogs before pendingDialog
					// is replaced, so the reference is kept rather than lost when the error dialog
					// takes its place.
					if (playback.pendingDialog != null) {
						Dialog dialog = playback.pendingDialog;
						playback.dismissedDialogs.add(dialog);
						playback.pendingDialog = null;
					}

					StopAwareDialog errorDialog = new StopAwareDialog(playback);
					errorDialog.setMessage(playback.getString(R.string.vdp_error_cannot_play_msg));
					errorDialog.setCancelable(false);
					errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, playback.getString(R.string.vdp_error_cannot_play_btn), new DialogDismissListener());
					errorDialog.show();
					playback.pendingDialog = errorDialog;
					// While driving is blocked, the error dialog is created and shown, then hidden
					// at once. It stays stored as pendingDialog.
					if (playback.drivingBlocked) {
						playback.pendingDialog.hide();
						playback.restartHideTimer();
					}

					// The static flag is set after the error dialog exists, so it affects every
					// Playback instance, not only this one.
					Playback.dialogsEnabled = true;
				}

			} else {
				playback.onBackPressed();
			}
		}
	}
}
