/*
 * Updates the playback screen from local broadcasts sent by the music service and the navi side.
 * It checks the action against a chain of separate ifs rather than else-ifs, so every intent is
 * tested against every action. It writes Playback fields directly (paused, reopenFlag,
 * drivingStarted, inForeground, connectDialog) and reads shared PlayerUtils state (outputState,
 * driving, songsListOpen). While driving with output, the cannot-display layer replaces mainView
 * and artBaseView. Dialogs dismissed during driving leave a flag so the driving-stop branch can
 * restore them.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;

/**
 * Implements the broadcast receiver for the Music Player Service.
 *
 */
final class PlaybackBroadcastReceiver extends BroadcastReceiver {

	final Playback playback;
	
	PlaybackBroadcastReceiver(Playback playback) {
		super();
		this.playback = playback;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Intents that are null or have no action are ignored.
		if (intent != null && intent.getAction() != null) {
			if (intent.getAction().equals("ui.need.update") || intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updated")) {
				playback.loadCurrentSong();
			}
			if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected")){
				// The switch to landscape happens only when output is OUTPUT and the screen is
				// still portrait. inForeground is set to true before the orientation request.
				if(PlayerUtils.outputState == OutputState.OUTPUT &&
					playback.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_PORTRAIT){
					playback.inForeground = true;
					//switch to landscape
					playback.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				// The car icon shows the connected state whatever the orientation.
				playback.carIconView.setImageResource(R.drawable.dp_02_head_connect_on);
			}
			if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected")){
				// On disconnect, a landscape screen returns to portrait. The icon and the seek
				// thumb then go back to their normal drawables.
				if(playback.getResources().getConfiguration().orientation
						== Configuration.ORIENTATION_LANDSCAPE){
					playback.inForeground = true;
					playback.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				playback.carIconView.setImageResource(R.drawable.dp_02_head_connect_off);
				playback.seekBar.setThumb(playback.getResources().
					getDrawable(R.drawable.dp_02_player_dot));
			}
			if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress")){
				// Back is ignored while the songs list is open or the connect dialog is showing. Any
				// exception thrown by onBackPressed is swallowed.
				if(!PlayerUtils.songsListOpen){
					try{
						if(playback.connectDialog == null || !playback.connectDialog.isShowing())
							playback.onBackPressed();
					} catch(Exception e) {}
				}
			}
			if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.menupress")){
			}
			//show the cannot display screen when driving starts
			if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.start")){
				// Driving start has no effect unless output is OUTPUT. The titleView check keeps
				// loadCurrentSong from running before the views are bound.
				if(PlayerUtils.outputState == OutputState.OUTPUT){
					if(playback.titleView != null)
						playback.loadCurrentSong();
					// The thumb changes to the driving drawable, and the driving-stop branch puts
					// the normal one back.
					playback.seekBar.setThumb(playback.getResources().
						getDrawable(R.drawable.dp_02_player_dot_d));

					// A no-music dialog that is showing gives way to the cannot-display layer.
					// drivingStarted records this so that driving stop skips to the next song.
					if(playback.noMusicDialog != null && 
							playback.noMusicDialog.isShowing()){
						playback.drivingStarted = true;
						playback.noMusicDialog.dismiss();
						playback.cannotDisplayView.setVisibility(View.VISIBLE);
						playback.mainView.setVisibility(View.INVISIBLE);
						playback.artBaseView.setVisibility(View.INVISIBLE);
					}
					// A connect dialog that is showing is closed and reopenFlag is set, so driving
					// stop shows it again.
					if(playback.connectDialog != null &&
							playback.connectDialog.isShowing()){
						playback.connectDialog.dismiss();
						playback.reopenFlag = true;
						playback.cannotDisplayView.setVisibility(View.VISIBLE);
						playback.mainView.setVisibility(View.INVISIBLE);
						playback.artBaseView.setVisibility(View.INVISIBLE);
					}
				}
			}
			//restore the playback screen when driving stops
			if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop")){
				// The thumb is restored and scheduleSeekUpdate(0) is called whether or not the
				// layer is visible.
				playback.seekBar.setThumb(playback.getResources().
					getDrawable(R.drawable.dp_02_player_dot));
				playback.scheduleSeekUpdate(0);
				// The views and flags are restored only when the cannot-display layer is visible.
				// Otherwise reopenFlag and drivingStarted stay pending.
				if(playback.cannotDisplayView.getVisibility() == View.VISIBLE){
					playback.cannotDisplayView.setVisibility(View.INVISIBLE);
					playback.mainView.setVisibility(View.VISIBLE);
					playback.artBaseView.setVisibility(View.VISIBLE);
					if(playback.connectDialog != null && 
							playback.connectDialog.isShowing()){
						playback.connectDialog.dismiss();
					}
					//if the dialog was closed during driving, show it again
					if(playback.reopenFlag){
						// The new dialog is stored in connectDialog so later branches can dismiss
						// it.
						playback.connectDialog = PlayerUtils.showCannotPlayDialog(
								playback);
						playback.reopenFlag = false;
					}
					// drivingStarted is set only when the driving-start branch closed a no-music
					// dialog.
					if(playback.drivingStarted){
						playback.playerService.playNextSong();
						playback.drivingStarted = false;
					}
				}
			}
			//update playback screen to cannot play on play error
			if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror")) {
				// On a play error the song is reloaded and any dialog that is showing is closed
				// first, so the error never stacks a second dialog.
				playback.loadCurrentSong();
				if(playback.connectDialog	!= null && 
						playback.connectDialog.isShowing()){
					playback.connectDialog.dismiss();
				}
				// While the songs list is open, the error is not shown and lastPlayOk is left
				// alone.
				if(!PlayerUtils.songsListOpen){
					//if state is playback and output is set, show cannot play screen layer
					if(PlayerUtils.driving &&
							PlayerUtils.outputState == OutputState.OUTPUT){
						// While driving with output, the error shows as the layer, and reopenFlag
						// makes the dialog appear at driving stop. Otherwise the dialog opens at
						// once.
						playback.cannotDisplayView.setVisibility(View.VISIBLE);
						playback.mainView.setVisibility(View.INVISIBLE);
						playback.artBaseView.setVisibility(View.INVISIBLE);
						playback.reopenFlag = true;
					} else {
						playback.connectDialog = PlayerUtils.showCannotPlayDialog(
								playback);
					}
					// Setting lastPlayOk marks the error as already shown.
					// PlaybackServiceConnection checks the same flag when it binds.
					if(playback.playerService != null)
						playback.playerService.lastPlayOk = true;
				}
			}
			//clear state and finish if navi launcher is pressed
			if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.launcher")){
				// The navi launcher press clears state and finishes playback, passing false.
				PlayerUtils.clearStateAndFinish(playback, false);
			}
			//update playback button icon to stop
			if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.start.playing")){
				// The start-playing broadcast always sets the stop icon and clears paused.
				playback.playPauseButton.setImageResource(R.drawable.dp_02_player_control_stop);
				playback.paused = false;
			}
			if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.updateplaybtn")){
				// updateplaybtn flips paused and the icon from the local field alone, without
				// asking the service.
				if(playback.paused){
					playback.paused = false;
					playback.playPauseButton.setImageResource(
							R.drawable.dp_02_player_control_stop);
				}
				else{
					playback.paused = true;
					playback.playPauseButton.setImageResource(
							R.drawable.dp_02_player_control_play);
				}
			}
		}
	}

}
