/*
 * Broadcast receiver tied to one SongsList screen that turns app-defined actions into updates on
 * it. ui.need.update, data-updated and play-error broadcasts clear all pending handler work and
 * post the parent's updateRunnable once, so the list reloads. ui.need.update and play error also
 * refresh the artwork thumbnail and title bar from the music service. Back and launcher requests
 * close the screen. Play errors and driving start and stop switch between a dialog and the
 * cannot-display overlay, and isUiActive records which dialog the overlay replaced. Each action
 * has its own if, so the branches are tested in turn on one string.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Toast;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;

final class SongsListReceiver extends BroadcastReceiver {

    final SongsList songsList;

    SongsListReceiver(SongsList parent) {
        songsList = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals("ui.need.update")) {
            if (songsList.listView != null) {
                // Stores the first visible row with a zero offset in the static fields, so the
                // reload restores the list with that row at the top.
                SongsList.savedListPosition = songsList.listView
                        .getFirstVisiblePosition();
            }
            SongsList.savedListOffset = 0;
            songsList.handler.removeCallbacks(songsList.updateRunnable);
            songsList.handler.removeCallbacksAndMessages(null);
            // Setting the counter to 0 starts a fresh polling round, which lets the load run
            // request the playing songs again.
            songsList.selectedIndex = 0;
            songsList.handler.post(songsList.updateRunnable);

            if (songsList.musicService != null) {
                try {
                    // currentAlbumId is parsed as a long. A non-numeric id or a failure while
                    // loading keeps the old artwork, and the title bar below is still updated.
                    songsList.artworkButton.setImageBitmap(PlayerUtils.createThumbnail(PlayerUtils.loadArtwork(
                            songsList.getApplicationContext(), -1L,
                            Long.parseLong(songsList.musicService.currentAlbumId))));
                } catch (OutOfMemoryError | Exception ignored) {
                }

                songsList.titleBar.setText(songsList.musicService.currentAlbum);
                PlayerUtils.installLayoutListener(songsList.titleBar);
            }
        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected")) {

            // Portrait is forced to landscape, but only while PlayerUtils reports the
            // output state as OUTPUT.
            if ((PlayerUtils.outputState == OutputState.OUTPUT) && (songsList.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                songsList.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            songsList.carIcon
                    .setImageResource(R.drawable.dp_02_head_connect_on);

            songsList.onNaviConnected();
        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected")) {

            // On disconnect, a landscape screen is switched back to portrait.
            if (songsList.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                songsList.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            songsList.carIcon
                    .setImageResource(R.drawable.dp_02_head_connect_off);

        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress")) {
            try {
                // Back is ignored while the busy dialog is showing, and any exception from the
                // check or from onBackPressed is swallowed.
                if (songsList.busyDialog == null
                        || !songsList.busyDialog.isShowing()) {
                    songsList.onBackPressed();
                }
            } catch (Exception ignored) {
            }
        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.menupress")) {

        }

        // Runs whatever the value of PlayerUtils.dataUpdating, and resets the counter so the
        // reload requests the songs again.
        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updated")) {

            songsList.handler.removeCallbacks(songsList.updateRunnable);
            songsList.handler.removeCallbacksAndMessages(null);
            songsList.selectedIndex = 0;
            songsList.handler.post(songsList.updateRunnable);
        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updating")) {
            // While scanning, the adapter is removed and a long toast shows the scanning text; the
            // screen stays open.
            if (PlayerUtils.dataUpdating) {
                if (songsList.listView != null)
                    songsList.listView.setAdapter(null);
                Toast.makeText(songsList, songsList.getString(R.string.msp_media_scanning), Toast.LENGTH_LONG).show();
            }
        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror")) {

            // An open busy dialog is dismissed first, so the new dialog or overlay replaces it.
            if (songsList.busyDialog != null && songsList.busyDialog.isShowing()) {
                songsList.busyDialog.dismiss();
            }

            // While driving, the overlay replaces the dialog. isUiActive is left unchanged, so its
            // earlier value decides what driving stop shows.
            if (PlayerUtils.driving) {
                songsList.cannotDisplayView.setVisibility(View.VISIBLE);
                songsList.listView.setVisibility(View.INVISIBLE);
            } else {
                songsList.busyDialog = PlayerUtils.showCannotPlayDialog(songsList);
            }

            if (songsList.musicService != null) {
                songsList.musicService.lastPlayOk = true;
            }

            // Refreshes the artwork and title in the same way as ui.need.update; a parse or load
            // exception keeps the old artwork.
            if (songsList.musicService != null) {
                try {
                    songsList.artworkButton.setImageBitmap(PlayerUtils.createThumbnail(PlayerUtils.loadArtwork(
                            songsList.getApplicationContext(), -1L,
                            Long.parseLong(songsList.musicService.currentAlbumId))));

                } catch (Exception ignored) {
                }
                songsList.titleBar.setText(songsList.musicService.currentAlbum);
                PlayerUtils.installLayoutListener(songsList.titleBar);
            }

            songsList.handler.removeCallbacks(songsList.updateRunnable);
            songsList.handler.removeCallbacksAndMessages(null);
            // selectedIndex is not reset here, so the reposted run continues counting from its
            // current value toward the timeout.
            songsList.handler.post(songsList.updateRunnable);

        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.launcher")) {
            // Unlike the album list receiver, this runs even while Playback.instance or
            // PlayerUtils.lastActivity is set.
            PlayerUtils.clearStateAndFinish(songsList, false);
        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop")) {

            // Acts only if the overlay is visible. A true isUiActive means the overlay replaced
            // the no-music dialog, so that dialog is reopened and the flag cleared; otherwise the
            // cannot-play dialog is shown.
            if (songsList.cannotDisplayView.getVisibility() == View.VISIBLE) {

                songsList.cannotDisplayView.setVisibility(View.INVISIBLE);
                songsList.listView.setVisibility(View.VISIBLE);

                if (songsList.busyDialog != null
                        && songsList.busyDialog.isShowing()) {
                    songsList.busyDialog.dismiss();
                }

                if (songsList.isUiActive) {
                    songsList.noMusicDialog = songsList.showNoMusicDialog();
                    songsList.isUiActive = false;
                } else {
                    songsList.busyDialog = PlayerUtils.showCannotPlayDialog(songsList);
                }

            }

        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.start")) {

            // Acts only when a dialog is showing. The no-music dialog is checked first, so if both
            // are showing, only it is dismissed and isUiActive becomes true.
            if ((songsList.noMusicDialog != null && songsList.noMusicDialog
                    .isShowing())
                    || (songsList.busyDialog != null && songsList.busyDialog
                    .isShowing())) {

                songsList.cannotDisplayView.setVisibility(View.VISIBLE);
                songsList.listView.setVisibility(View.INVISIBLE);

                if (songsList.noMusicDialog != null
                        && songsList.noMusicDialog.isShowing()) {
                    songsList.isUiActive = true;
                    songsList.noMusicDialog.dismiss();
                } else {
                    songsList.isUiActive = false;
                    songsList.busyDialog.dismiss();
                }

            }

        }

    }
}
