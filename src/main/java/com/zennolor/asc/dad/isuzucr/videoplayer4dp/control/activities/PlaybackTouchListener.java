/*
 * Decides whether touches on a Playback view reach it. Returning true consumes the touch, so the
 * view gets nothing.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.view.MotionEvent;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;

final class PlaybackTouchListener implements View.OnTouchListener {
	final Playback playback;

	PlaybackTouchListener(Playback playback) {
		this.playback = playback;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		boolean consumed = true;
		// Touches pass only when driving is not blocked. The first pointer must also have a known
		// tool type (not 0, MotionEvent.TOOL_TYPE_UNKNOWN), or the DPP scan must be complete. For
		// example, while driving is blocked every touch is consumed.
		if (!playback.drivingBlocked && (e.getToolType(0) != 0 || PlaybackState.isScanComplete())) {
			playback.restartHideTimer();
			consumed = false;
		}
		return consumed;
	}
}
