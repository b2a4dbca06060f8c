/*
 * Reacts to broadcast actions for the artists screen on behalf of its ArtistsList owner. These
 * cover navigation connect and disconnect, back and launcher presses, media data updates and
 * scanning, play errors, and driving start and stop. Each action is matched on its own against the
 * intent's action string and changes the owner's orientation, views, dialogs or handler queue.
 * Driving start hides whichever dialog is open and records in owner.refreshing which one it was.
 * Driving stop uses that flag to reopen the matching dialog.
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

final class ArtistsBroadcastReceiver extends BroadcastReceiver {
    final ArtistsList owner;

    ArtistsBroadcastReceiver(ArtistsList artistslist) {
       owner = artistslist;
    }

    public final void onReceive(Context context, Intent intent) {
        // Intents with no action are ignored, since every branch compares the action string.
        if(intent == null || intent.getAction() == null)
            return;

        //when the navi connects, switch to landscape while outputting, modify the icon and update the layout
        if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.connected")) {
            // Landscape is requested only while PlayerUtils.outputState is OUTPUT and the screen
            // is currently portrait.
            if (PlayerUtils.outputState == OutputState.OUTPUT) {
                int currentOrientation = owner.getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    owner.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            owner.carIcon.setImageResource(R.drawable.dp_02_head_connect_on);
            owner.updateLayout();
        }

        //when the navi disconnects, switch back to portrait and modify the icon
        if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.disconnected")) {
            int currentOrientation = owner.getResources().getConfiguration().orientation;
            if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                owner.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            owner.carIcon.setImageResource(R.drawable.dp_02_head_connect_off);
        }

        //Forward back requests unless another screen or one of our dialogs is on top
        if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.backpress")) {
            // Another screen counts as on top when a Playback instance exists or
            // PlayerUtils.lastActivity is set. The same check guards the play-error and launcher
            // branches.
            if(Playback.instance != null || PlayerUtils.lastActivity != null)
                return;
            // Any exception while checking the dialogs or going back is caught and ignored.
            try {
                if(owner.waitDialog != null && owner.waitDialog.isShowing())
                    return;
                if(owner.noMusicDialog != null && owner.noMusicDialog.isShowing())
                    return;
                else
                    owner.onBackPressed();
            }
            catch (Exception ex)
            {
            }
        }

        //menu presses are not handled here
        if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.menupress")) {
        }

        if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updated")) {
            // Every queued callback and message is removed before posting, so a single refreshTask
            // runs against the new data.
            owner.handler.removeCallbacks(owner.refreshTask);
            owner.handler.removeCallbacksAndMessages(null);
            owner.handler.post(owner.refreshTask);
        }

        //When the media scanner starts, remove the current adapter, dont allow scrolling then show the "scanning media"
        if(intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.music.data.updating") && PlayerUtils.dataUpdating)
        {
            // Acts only when PlayerUtils.dataUpdating is also true. The ConsumeTouchListener
            // blocks touches until ArtistsUpdater removes it once artists load again.
            if (owner.listView != null) {
                owner.listView.setAdapter(null);
                owner.listView.setOnTouchListener(new ConsumeTouchListener(this));
            }
            if (owner.footerText != null) {
                owner.footerText.setText(owner.getString(R.string.msp_media_scanning));
            }
        }

        //play error occured
        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.playerror")) {
            if (Playback.instance != null || PlayerUtils.lastActivity != null)
                return;

            //close an existing dialog and show the cannot play dialog
            if(owner.waitDialog != null && owner.waitDialog.isShowing())
                owner.waitDialog.dismiss();
            // While driving, the cannot-display text replaces the list instead of a dialog.
            if(PlayerUtils.driving)
            {
                owner.cannotDisplayText.setVisibility(View.VISIBLE);
                owner.listView.setVisibility(View.INVISIBLE);
            }
            else
                owner.waitDialog = PlayerUtils.showCannotPlayDialog(owner);

            // The service's lastPlayOk flag is set to true once the error has been shown.
            if (owner.service != null) {
                owner.service.lastPlayOk = true;
            }
        }

        //launcher was pressed
        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.launcher")) {
            if (Playback.instance != null || PlayerUtils.lastActivity != null)
                return;
            PlayerUtils.clearStateAndFinish(owner, false);
        }

        //driving status has stopped
        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.stop")) {
            // Acts only while the driving text is showing, which happens after driving start, a
            // play error while driving, or a give-up in ArtistsUpdater.
            if (owner.cannotDisplayText.getVisibility() == View.VISIBLE) {
                owner.cannotDisplayText.setVisibility(View.INVISIBLE);
                owner.listView.setVisibility(View.VISIBLE);

                //close an existing dialog and reopen the one hidden while driving
                if(owner.waitDialog != null && owner.waitDialog.isShowing())
                    owner.waitDialog.dismiss();

                // refreshing true means the no-music dialog was hidden. False means the
                // cannot-play dialog was, so that one is reopened.
                if(owner.refreshing)
                {
                    owner.noMusicDialog = owner.showNoMusicDialog();
                    owner.refreshing = false;
                }
                else{
                    owner.waitDialog = PlayerUtils.showCannotPlayDialog(owner);
                }
            }
        }

        //driving status has started
        if (intent.getAction().equals("com.zennolor.asc.dad.isuzucr.musicplayer4dp.navi.driving.start")) {
            // Only an open dialog is swapped for the driving text. If both are showing, only the
            // no-music dialog is dismissed and recorded.
            if ((owner.noMusicDialog != null && owner.noMusicDialog.isShowing()) ||
                    owner.waitDialog != null && owner.waitDialog.isShowing())
            {
                owner.cannotDisplayText.setVisibility(View.VISIBLE);
                owner.listView.setVisibility(View.INVISIBLE);

                if(owner.noMusicDialog != null && owner.noMusicDialog.isShowing())
                {
                    owner.refreshing = true;
                    owner.noMusicDialog.dismiss();
                }
                else
                {
                    owner.refreshing = false;
                    owner.waitDialog.dismiss();
                }
            }
        }
    }
}
