/*
 * Broadcast receiver tied to one album list screen that reacts to app-defined actions. Navigation
 * connect and disconnect change the orientation and the car icon. Back and launcher requests close
 * the screen, and data-update actions reload or blank the list. Play errors and driving start and
 * stop switch between a dialog and the cannot-display overlay, and the parent's loading flag
 * records which dialog the overlay replaced. Each action has its own if rather than else-if, so
 * every branch compares the same action string in turn.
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

final class AlbumsListReceiver extends BroadcastReceiver {

    final AlbumsList albumsList;

    AlbumsListReceiver(AlbumsList parent) {
        albumsList = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with no intent or no action are dropped here, so the equals calls below never
        // see null.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected")) {

            // Landscape is requested only when the screen is portrait and the output state is
            // OUTPUT; a screen already in landscape is left as it is.
            if ((PlayerUtils.outputState == OutputState.OUTPUT) && (albumsList.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                albumsList.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            albumsList.carIcon
                    .setImageResource(R.drawable.dp_02_head_connect_on);
            albumsList.onNaviConnected();
        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected")) {

            // On disconnect, a landscape screen is asked to return to portrait; a portrait screen
            // is left alone.
            if (albumsList.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                albumsList.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            albumsList.carIcon
                    .setImageResource(R.drawable.dp_02_head_connect_off);
        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress")) {
            // Back, play-error and launcher broadcasts are skipped while a Playback instance
            // exists or PlayerUtils.lastActivity is set, so this screen does not act on them then.
            if (Playback.instance != null || PlayerUtils.lastActivity != null) {
                return;
            }
            try {
                // Back is ignored while the connect dialog is showing, and any exception from the
                // check or from onBackPressed is swallowed.
                if (albumsList.connectDialog == null
                        || !albumsList.connectDialog
                        .isShowing()) {
                    albumsList.onBackPressed();
                }
            } catch (Exception ignored) {
            }
        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.menupress")) {

        }

        // Runs only when PlayerUtils.dataUpdating is false. It clears the static album cache,
        // drops all pending handler work and posts a single refresh, so only one reload runs even
        // after several broadcasts.
        if (intent.getAction().equals(
                "com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updated")
                && !PlayerUtils.dataUpdating) {

            AlbumsList.resetAlbumsCache();
            albumsList.handler.removeCallbacks(albumsList.refreshRunnable);
            albumsList.handler.removeCallbacksAndMessages(null);
            albumsList.handler.post(albumsList.refreshRunnable);
        }

        if (intent.getAction().equals(
                "com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updating")) {
            // While scanning, a list filtered by album artist is closed. Any other list is emptied
            // and its footer shows the scanning text. The null checks cover views that have not
            // been created.
            if (PlayerUtils.dataUpdating) {

                if (albumsList.forAlbumArtist) {
                    albumsList.onBackPressed();
                } else {

                    if (albumsList.albumList != null) {
                        albumsList.albumList.setAdapter(null);
                    }

                    if (albumsList.footerText != null) {
                        albumsList.footerText.setText(albumsList.getString(R.string.msp_media_scanning));
                    }
                }
            }
        }

        if (intent.getAction().equals(
                "com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror")) {

            if (Playback.instance != null || PlayerUtils.lastActivity != null) {
                return;
            }

            // An open connect dialog is dismissed first, so the new dialog or overlay replaces it
            // and does not stack on it.
            if (albumsList.connectDialog != null
                    && albumsList.connectDialog.isShowing()) {
                albumsList.connectDialog.dismiss();
            }

            // While driving, the overlay is used instead of a dialog and loading is set false, so
            // a later driving stop opens the cannot-play dialog.
            if (PlayerUtils.driving) {
                albumsList.cannotDisplayText.setVisibility(View.VISIBLE);
                albumsList.albumList.setVisibility(View.INVISIBLE);
                albumsList.loading = false;
            } else {
                albumsList.connectDialog = PlayerUtils.showCannotPlayDialog(albumsList);
            }

            if (albumsList.musicService != null) {
                // The service's lastPlayOk flag is set back to true after the error has been
                // shown.
                albumsList.musicService.lastPlayOk = true;
            }

        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.launcher")) {
            if (Playback.instance != null || PlayerUtils.lastActivity != null) {
                return;
            }
            PlayerUtils.clearStateAndFinish(albumsList, false);
        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop")) {

            // Acts only if the overlay is visible: it hides the overlay, shows the list again and
            // reopens the dialog kind named by loading. For example, loading set true when driving
            // hid a no-music dialog brings the no-music dialog back.
            if (albumsList.cannotDisplayText.getVisibility() == View.VISIBLE) {

                albumsList.cannotDisplayText.setVisibility(View.INVISIBLE);
                albumsList.albumList.setVisibility(View.VISIBLE);

                if (albumsList.connectDialog != null
                        && albumsList.connectDialog.isShowing()) {
                    albumsList.connectDialog.dismiss();
                }

                if (albumsList.loading) {
                    albumsList.noMusicDialog = albumsList.showNoMusicDialog();
                } else {
                    albumsList.connectDialog = PlayerUtils.showCannotPlayDialog(albumsList);
                }

            }

        }

        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.start")) {

            // Acts only when one of the two dialogs is showing. The no-music dialog is checked
            // first, so if both are showing, only it is dismissed and loading becomes true.
            if ((albumsList.noMusicDialog != null && albumsList.noMusicDialog
                    .isShowing())
                    || (albumsList.connectDialog != null && albumsList.connectDialog
                    .isShowing())) {

                albumsList.cannotDisplayText.setVisibility(View.VISIBLE);
                albumsList.albumList.setVisibility(View.INVISIBLE);

                if (albumsList.noMusicDialog != null
                        && albumsList.noMusicDialog.isShowing()) {
                    albumsList.loading = true;
                    albumsList.noMusicDialog.dismiss();
                } else {
                    albumsList.loading = false;
                    albumsList.connectDialog.dismiss();
                }

            }

        }

    }
}
