/*
 * Blocks touch input on the playback screen by consuming the event whenever its condition holds,
 * so the views' own handlers never see it.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.view.MotionEvent;
import android.view.View;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;

/**
 * Implements the Touch Listener for the Music Player.
 *
 */
final class PlaybackTouchListener implements View.OnTouchListener {

	final Playback playback;
	
	PlaybackTouchListener(Playback playback) {
		this.playback = playback;
	}
	
	@Override
    public final boolean onTouch(View v, MotionEvent event) {
		// The event is consumed while driving with output OUTPUT. It is also consumed when the
		// first pointer's tool type is unknown and no navi output is active. For example, driving
		// with output UNKNOWN and a finger touch is not consumed.
		return (PlayerUtils.driving && PlayerUtils.outputState == OutputState.OUTPUT) ||
				((event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN && !PlayerUtils.outputActive));
	}

}
