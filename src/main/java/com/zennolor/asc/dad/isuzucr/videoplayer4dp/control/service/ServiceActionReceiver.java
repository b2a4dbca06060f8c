/*
 * Translates app-specific broadcasts into player service actions. A navigation connect sets the
 * service's hasBeenStarted flag. A navigation disconnect or an output stop pauses playback only
 * while the service is playing and that flag is set. An output start resumes a paused service.
 * Each pause or resume is followed by a local UI-update broadcast. Track up and track down act
 * only when the playback screen was the last one shown, and the audio-focus action requests focus
 * again.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;

final class ServiceActionReceiver extends BroadcastReceiver {

    final VideoPlayerService service;

    ServiceActionReceiver(VideoPlayerService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.connected")) {
            // Pausing on disconnect or on output stop depends on this flag being set here first.
            this.service.hasBeenStarted = true;

        } else if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.disconnected")) {
            if (this.service.isPlaying()) {
                if (this.service.hasBeenStarted) {
                    // playPause(true) is also the call used to resume on output start. The
                    // direction follows from the isPlaying or isPaused check around each call.
                    this.service.playPause(true);
                    // Sent only when playPause was actually called, so that in-app screens can
                    // refresh their play/pause state.
                    Intent updateIntent = new Intent("videoplayer4dp.play.updateui");
                    LocalBroadcastManager.getInstance(this.service.getApplicationContext())
                            .sendBroadcast(updateIntent);
                }
            }
            // Cleared on every disconnect, whether or not playback was paused. An output stop
            // therefore does nothing until the next connected broadcast.
            this.service.hasBeenStarted = false;
        } else if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.videoplayer4dp.output.stop")) {
            // Unlike a disconnect, an output stop leaves hasBeenStarted unchanged.
            if (this.service.isPlaying()) {
                if (this.service.hasBeenStarted) {
                    this.service.playPause(true);
                    Intent updateIntent = new Intent("videoplayer4dp.play.updateui");
                    LocalBroadcastManager.getInstance(this.service.getApplicationContext())
                            .sendBroadcast(updateIntent);
                }
            }

        } else if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.videoplayer4dp.output.start")) {

            // There is no hasBeenStarted check here, so an output start resumes any paused
            // playback.
            if (this.service.isPaused()) {
                this.service.playPause(true);
                Intent updateIntent = new Intent("videoplayer4dp.play.updateui");
                LocalBroadcastManager.getInstance(this.service.getApplicationContext()).sendBroadcast(updateIntent);
            }
        } else if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.trackup")) {
            // only while the playback screen is the last shown screen
            if (PlaybackState.getLastScreen() == 21) {
                this.service.playNext();
            }
        } else if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.videoplayer4dp.navi.trackdown")) {
            // Uses the same screen-code 21 gate as track up.
            if (PlaybackState.getLastScreen() == 21) {
                this.service.playPrevious();
            }
        } else if (intent.getAction().equals("videoplayer4dp.audiofocus.request.gain")) {
            this.service.requestAudioFocus();
        }

    }

}
