/*
 * Polling task for SongsList that asks the music service for the playing songs and, once any
 * arrive, builds the adapter and restores the saved scroll position. Until songs arrive it posts
 * the parent's updateRunnable again after 100 ms, using selectedIndex as the attempt counter. When
 * the counter passes Constants.refreshDelayMs, it shows the no-music dialog, or the cannot-display
 * overlay while driving, and stops posting. isUiActive records that the overlay is standing in for
 * the no-music dialog.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.view.View;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.Constants;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;

final class SongsListLoadRunnable implements Runnable {

    final SongsList songsList;
    /**
     * Ensures loadPlayingSongs is called once per loop. It is cleared whenever selectedIndex is
     * back at 0.
     */
    boolean dataRequested = false;

    SongsListLoadRunnable(SongsList parent) {
        songsList = parent;
    }

    @Override
    public void run() {

        if (songsList.selectedIndex == 0) {
            dataRequested = false;
        }

        if (songsList.musicService != null) {
            if (!dataRequested) {
                songsList.musicService.loadPlayingSongs();
                dataRequested = true;
            }
        }

        // If songs are available, initialise the adapter
        // and set the list to the saved position
        if (songsList.musicService != null && songsList.musicService.playingSongs != null
                && songsList.musicService.playingSongs.size() > 0) {
            songsList.listAdapter = new SongListAdapter(songsList, songsList, songsList.musicService
                    .playingSongs);
            songsList.listView.setAdapter(songsList.listAdapter);
            // The static position and offset let the list reopen where it was saved; the receiver
            // stores them before a reload.
            songsList.listView.setSelectionFromTop(SongsList.savedListPosition,
                    SongsList.savedListOffset);

            // Resetting the counter starts a fresh round, so a later run sends a new load request.
            songsList.selectedIndex = 0;

            // Clears whichever no-music state is present: a showing dialog is dismissed, or the
            // overlay left from a timeout is hidden and the list shown. In both cases isUiActive
            // is cleared.
            if (songsList.noMusicDialog != null
                    && songsList.noMusicDialog.isShowing()) {
                try {
                    songsList.noMusicDialog.dismiss();
                } catch (Exception ignore) {
                }
                songsList.isUiActive = false;
            } else if (songsList.isUiActive) {
                songsList.cannotDisplayView.setVisibility(View.INVISIBLE);
                songsList.listView.setVisibility(View.VISIBLE);
                songsList.isUiActive = false;
            }

        } else {

            // The post-increment compares the old value. With refreshDelayMs equal to N, the run
            // where selectedIndex was N+1 times out, which is the (N+2)th run with no songs.
            if (songsList.selectedIndex++ > Constants.refreshDelayMs) {
                // show no music dialog
                if (PlayerUtils.driving) {
                    songsList.cannotDisplayView.setVisibility(View.VISIBLE);
                    songsList.listView.setVisibility(View.INVISIBLE);
                    songsList.isUiActive = true;
                } else {
                    songsList.noMusicDialog = songsList.showNoMusicDialog();
                }
                // Nothing is posted after a timeout, so polling stops until something posts the
                // runnable again.
                songsList.selectedIndex = 0;
            } else {

                if (songsList.musicService != null) {

                    if (songsList.musicService.shouldSave
                            && (songsList.musicService.tuneSongs == null || songsList.musicService.tuneSongs
                            .size() == 0)) {
                        // When shouldSave is set and tuneSongs is null or empty, the counter jumps
                        // to N+1, so the next run meets N+1 > N and times out at once.
                        songsList.selectedIndex = Constants.refreshDelayMs + 1;
                    }
                }

                // The loading toast shows once per round, on the run that has just raised the
                // counter to 10.
                if (songsList.selectedIndex == 10) {
                    String loadingSongsText = CustomDrivePassApplication
                            .getAppContext().getResources()
                            .getString(R.string.msp_loading_data);
                    Toast.makeText(songsList, loadingSongsText,
                            Toast.LENGTH_LONG).show();
                }
                // post updatesongrunnable again after 100 msecs
                songsList.handler.postDelayed(songsList.updateRunnable, 100L);
            }
        }
    }
}
