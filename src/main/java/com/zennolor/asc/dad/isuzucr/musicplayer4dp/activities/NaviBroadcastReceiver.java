/*
 * Updates the AllSongsList screen in response to broadcast actions, checked one after another on
 * the intent action. Navigation connect and disconnect switch the orientation and the car icon.
 * Back, launcher and play-error actions are ignored while Playback.instance or
 * PlayerUtils.lastActivity is set. Data actions reload or close the list, and driving start and
 * stop swap the song list with the cannot-display text. isLoading carries, from driving start to
 * driving stop, which dialog was hidden, so the matching one can be shown again.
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

final class NaviBroadcastReceiver extends BroadcastReceiver {
    NaviBroadcastReceiver(AllSongsList songsList) {
        this.songsList = songsList;
    }

    final AllSongsList songsList;

    public final void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected")) {
                // The switch happens only while PlayerUtils.outputState is OUTPUT.
                if (PlayerUtils.outputState == OutputState.OUTPUT && this.songsList.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.songsList.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                this.songsList.carIcon.setImageResource(R.drawable.dp_02_head_connect_on);
                this.songsList.onNaviConnected();
            }

            if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected")) {
                // Disconnection turns only a landscape screen back to portrait, and does not
                // depend on outputState.
                if (this.songsList.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.songsList.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                this.songsList.carIcon.setImageResource(R.drawable.dp_02_head_connect_off);
            }

            if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress")) {
                if (Playback.instance != null || PlayerUtils.lastActivity != null) {
                    return;
                }

                try {
                    // Back is ignored while the scan or no-data dialog is showing, and any
                    // exception from onBackPressed is swallowed so the receiver returns normally.
                    if ((this.songsList.scanDialog == null || !this.songsList.scanDialog.isShowing()) && (this.songsList.noDataDialog == null || !this.songsList.noDataDialog.isShowing())) {
                        this.songsList.onBackPressed();
                    }

                    return;
                } catch (Exception e) {
                    return;
                }
            }

            intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.menupress");

            if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror")) {
                if (Playback.instance != null || PlayerUtils.lastActivity != null) {
                    return;
                }

                if (this.songsList.scanDialog != null && this.songsList.scanDialog.isShowing()) {
                    this.songsList.scanDialog.dismiss();
                }

                // While driving, the error is shown as the cannot-display text in place of the
                // list; otherwise the cannot-play dialog is opened and kept in scanDialog, the
                // same field the scan dialog uses.
                if (PlayerUtils.driving) {
                    this.songsList.cannotDisplayText.setVisibility(View.VISIBLE);
                    this.songsList.songList.setVisibility(View.INVISIBLE);
                } else {
                    this.songsList.scanDialog = PlayerUtils.showCannotPlayDialog(this.songsList);
                }

                if (this.songsList.playerService != null) {
                    this.songsList.playerService.lastPlayOk = true;
                }
            }

            if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updated")) {
                if (this.songsList.songList != null) {
                    this.songsList.songList.setAdapter(null);
                }

                // removeCallbacksAndMessages(null) drops everything pending on the handler, so
                // several update broadcasts in a row leave just one queued reload; for example,
                // two updates arriving before the first reload runs make reloadRunnable run once.
                this.songsList.handler.removeCallbacks(this.songsList.reloadRunnable);
                this.songsList.handler.removeCallbacksAndMessages(null);
                this.songsList.handler.post(this.songsList.reloadRunnable);
            }

            if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updating")) {
                if (!PlayerUtils.dataUpdating) {
                    return;
                }

                // The full song list, outside artist mode and with a negative albumId, stays open
                // and shows the scanning text; an album or artist list is closed instead.
                if (!this.songsList.forAlbumArtist && this.songsList.albumId < 0) {
                    if (this.songsList.songList != null) {
                        this.songsList.songList.setAdapter(null);
                    }

                    if (this.songsList.footerText != null) {
                        this.songsList.footerText.setText(this.songsList.getString(R.string.msp_media_scanning));
                    }
                } else {
                    this.songsList.onBackPressed();
                }
            }

            if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.launcher")) {
                if (Playback.instance != null || PlayerUtils.lastActivity != null) {
                    return;
                }

                PlayerUtils.clearStateAndFinish(this.songsList, false);
            }

            // Driving stop acts only when the cannot-display text is showing: it restores the list
            // and closes any open dialog. It then reopens the no-data dialog when isLoading is
            // true, as driving start leaves it after hiding that dialog, and otherwise opens the
            // cannot-play dialog.
            if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop") && this.songsList.cannotDisplayText.getVisibility() == View.VISIBLE) {
                this.songsList.cannotDisplayText.setVisibility(View.INVISIBLE);
                this.songsList.songList.setVisibility(View.VISIBLE);
                if (this.songsList.noDataDialog != null && this.songsList.noDataDialog.isShowing()) {
                    this.songsList.noDataDialog.dismiss();
                }

                if (this.songsList.scanDialog != null && this.songsList.scanDialog.isShowing()) {
                    this.songsList.scanDialog.dismiss();
                }

                if (this.songsList.isLoading) {
                    this.songsList.noDataDialog = this.songsList.showNoDataDialog();
                    this.songsList.isLoading = false;
                } else {
                    this.songsList.scanDialog = PlayerUtils.showCannotPlayDialog(this.songsList);
                }
            }

            // Driving start acts only while one of the two dialogs is showing: it hides that
            // dialog behind the cannot-display text and records in isLoading whether it was the
            // no-data dialog, so a showing no-data dialog leaves isLoading true.
            if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.start") && (this.songsList.noDataDialog != null && this.songsList.noDataDialog.isShowing() || this.songsList.scanDialog != null && this.songsList.scanDialog.isShowing())) {
                this.songsList.cannotDisplayText.setVisibility(View.VISIBLE);
                this.songsList.songList.setVisibility(View.INVISIBLE);
                if (this.songsList.noDataDialog != null && this.songsList.noDataDialog.isShowing()) {
                    this.songsList.isLoading = true;
                    this.songsList.noDataDialog.dismiss();
                } else {
                    this.songsList.isLoading = false;
                    this.songsList.scanDialog.dismiss();
                }
            }

        }
    }
}
