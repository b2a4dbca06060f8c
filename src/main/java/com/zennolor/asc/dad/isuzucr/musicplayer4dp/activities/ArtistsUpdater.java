/*
 * Runs on the owner's handler to fill the artists list from service.artistList, posting itself
 * again every 100 ms until artists arrive. owner.pendingPosition counts failed passes. The fifth
 * pass disables the list and shows a loading footer, and passing Constants.refreshDelayMs shows
 * the driving text or the no-music dialog. On success it resets the counter, restores the static
 * scroll position, and clears the touch blocker and any dialog or driving text.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.view.Gravity;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.Constants;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;

final class ArtistsUpdater implements Runnable {
    final ArtistsList owner;

    ArtistsUpdater(ArtistsList artistslist) {
        owner = artistslist;
    }

    public final void run() {
        if(owner.listView != null) {
            owner.listView.setAdapter(null);
        }

        // Success needs a connected service with at least one artist.
        if(owner.service != null && owner.service.artistList != null && owner.service.artistList.size() > 0)
        {
            owner.adapter = new ArtistAdapter(owner, owner, owner.service.artistList);
            owner.listView.setAdapter(owner.adapter);
            if(owner.service.artistList.size() <= 1)
            {
                owner.footerText.setText((new StringBuilder()).append(owner.service.artistList.size()).append(owner.getString(R.string.msp_artists_singular)).toString());
            } else
            {
                owner.footerText.setText((new StringBuilder()).append(owner.service.artistList.size()).append(owner.getString(R.string.msp_artists)).toString());
            }

            owner.footerText.setGravity(Gravity.CENTER);
            owner.pendingPosition=0;
            owner.listView.setSelectionFromTop(ArtistsList.lastScrollPosition, ArtistsList.lastScrollOffset);
            // Removes the ConsumeTouchListener set during a media scan so the list scrolls again.
            owner.listView.setOnTouchListener(null);
            owner.listView.setEnabled(true);
            // Close any previously shown dialog, if necessary
            if(owner.noMusicDialog != null && owner.noMusicDialog.isShowing())
            {
                try
                {
                    owner.noMusicDialog.dismiss();
                }
                catch (Exception e)
                {
                }

                owner.refreshing = false;
            }
            else if(owner.refreshing)
            {
                owner.cannotDisplayText.setVisibility(View.INVISIBLE);
                owner.listView.setVisibility(View.VISIBLE);
                owner.refreshing = false;
            }
        }
        else
        {
            // The post-increment compares the old count. A pass that starts at refreshDelayMs + 1
            // gives up, while one that starts at refreshDelayMs only increments.
            if(owner.pendingPosition++ > Constants.refreshDelayMs)
            {
                //while driving show the info text, otherwise open the dialog
                if(PlayerUtils.driving)
                {
                    owner.cannotDisplayText.setText(R.string.msp_info_driving_started);
                    owner.cannotDisplayText.setVisibility(View.VISIBLE);
                    owner.listView.setVisibility(View.INVISIBLE);
                    // refreshing lets driving stop reopen the no-music dialog later.
                    owner.refreshing = true;
                }
                else
                {
                    owner.noMusicDialog=owner.showNoMusicDialog();
                }
                owner.pendingPosition=0;

            }
            else
            {
                if (owner.service != null) {
                    // shouldSave forces the next pass to give up, since its old count will exceed
                    // the limit.
                    if (owner.service.shouldSave) {
                        owner.pendingPosition=Constants.refreshDelayMs + 1;
                    }
                }
                // Reached on the fifth failed pass, about 400 ms after the first.
                if(owner.pendingPosition==5)
                {
                    if(owner.listView != null) {
                        owner.listView.setEnabled(false);
                    }
                    if(owner.footerText != null) {
                        String txt = (CustomDrivePassApplication.getAppContext()).getResources().getString(R.string.msp_loading_data);
                        owner.footerText.setText(txt);
                    }
                }
                // Schedules the next pass. The chain ends on success or on give-up.
                owner.handler.postDelayed(owner.refreshTask, 100);
            }

        }
    }
}
