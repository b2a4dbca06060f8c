/*
 * Runs on the owner's handler to fill the all-songs screen from the player service's lists,
 * retrying every 100 ms until data arrives. With no album selected it shows tuneSongs. With an
 * album or album artist it shows albumSongs and fills the album header. While nothing is available
 * it counts passes in owner.loadSequence and shows a loading footer on the fifth pass. Once the
 * count passes Constants.refreshDelayMs it shows the driving text or the no-data dialog, or leaves
 * the screen. It reads and writes the owner's isLoading, noDataDialog and static scroll positions.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.view.Gravity;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.Constants;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.TrackListAdapter;

final class AllSongsUpdater implements Runnable {
    final AllSongsList owner;

    AllSongsUpdater(AllSongsList allsongslist) {
         owner = allsongslist;
    }

    public final void run() {
        // The adapter is detached first so that each pass rebuilds it from the current service
        // lists.
        if(owner.songList != null) {
            owner.songList.setAdapter(null);
        }

        // The album list is used only when an album or album artist is selected and albumSongs
        // holds entries. Every other case falls through to the tune list or to the retry logic
        // below.
        if(owner.albumId < 0 && !owner.forAlbumArtist || owner.playerService == null || owner.playerService.albumSongs == null || owner.playerService.albumSongs.size() <= 0) {
            // Tune-list path: all-songs mode with at least one entry in tuneSongs.
            if(owner.playerService != null && owner.playerService.tuneSongs != null && owner.playerService.tuneSongs.size() > 0 && owner.albumId < 0 && !owner.forAlbumArtist) {
                owner.mediaLibrary = new TrackListAdapter(owner, R.layout.msp_item_allsong, owner.playerService.tuneSongs, 1);
                owner.songList.setAdapter(owner.mediaLibrary);
                // A count of 0 or 1 takes the singular label, so one tune shows 1 followed by the
                // msp_tunes_singular text.
                if(owner.playerService.tuneSongs.size() <= 1) {
                    owner.footerText.setText((new StringBuilder()).append(owner.playerService.tuneSongs.size()).append(owner.getString(R.string.msp_tunes_singular)).toString());
                } else {
                    owner.footerText.setText((new StringBuilder()).append(owner.playerService.tuneSongs.size()).append(owner.getString(R.string.msp_tunes)).toString());
                }
                owner.footerText.setGravity(Gravity.CENTER);
                // Restores the scroll position kept in the static savedTuneList fields, which
                // outlive any one activity instance.
                owner.songList.setSelectionFromTop(AllSongsList.savedTuneListPosition, AllSongsList.savedTuneListOffset);
                owner.loadSequence = 0;
                owner.songList.setEnabled(true);
                // isLoading marks that the no-data dialog or the driving text replaced the list.
                // Clearing it here ends that state once data is shown.
                if(owner.noDataDialog != null && owner.noDataDialog.isShowing()) {
                    try {
                        owner.noDataDialog.dismiss();
                    }
                    catch(Exception exception) { }
                    owner.isLoading = false;
                } else if(owner.isLoading) {
                    owner.cannotDisplayText.setVisibility(View.INVISIBLE);
                    owner.songList.setVisibility(View.VISIBLE);
                    owner.isLoading = false;
                }
            } else
                if(owner.loadSequence > Constants.refreshDelayMs) {
                    // In all-songs mode the user is told why the list is empty. While driving, a
                    // text replaces the list instead of a dialog, and isLoading lets a later pass
                    // restore the list.
                    if(!owner.forAlbumArtist && owner.albumId < 0) {
                        if (PlayerUtils.driving) {
                            owner.cannotDisplayText.setText(R.string.msp_info_driving_started);
                            owner.cannotDisplayText.setVisibility(View.VISIBLE);
                            owner.songList.setVisibility(View.INVISIBLE);
                            owner.isLoading = true;
                        } else {
                            owner.noDataDialog = owner.showNoDataDialog();
                        }
                    } else {
                        // For an album or album artist with no songs, the screen is left.
                        owner.onBackPressed();
                    }
                    owner.loadSequence = 0;
                } else {
                    // When shouldSave is set and either all-songs mode is active or tuneSongs is
                    // empty, the counter jumps past the limit. It becomes refreshDelayMs + 2 after
                    // the increment below, so the next pass gives up at once.
                    if(owner.playerService != null && owner.playerService.shouldSave && (!owner.forAlbumArtist && owner.albumId < 0 || owner.playerService != null && (owner.playerService.tuneSongs == null || owner.playerService.tuneSongs.size() == 0)))
                        owner.loadSequence = Constants.refreshDelayMs + 1;
                    owner.loadSequence = owner.loadSequence + 1;
                    // Reached on the fifth failed pass, about 400 ms after the first given the 100
                    // ms delay, and disables the list while loading text shows.
                    if(owner.loadSequence == 5) {
                        if(owner.songList != null) {
                            owner.songList.setEnabled(false);
                        }
                        if(owner.footerText != null) {
                            String text = CustomDrivePassApplication.getAppContext().getResources().getString(R.string.msp_loading_data);
                            owner.footerText.setText(text);
                        }
                    }
                    // Schedules the next pass. The chain stops only when data is shown or the
                    // limit is passed.
                    owner.handler.postDelayed(owner.reloadRunnable, 100L);
                }
        } else {
            // Album path: albumId >= 0 uses the album layout and header. Otherwise the
            // album-artist songs use the all-songs layout with a count footer.
            if(owner.albumId >= 0) {
                owner.mediaLibrary = new TrackListAdapter(owner, R.layout.msp_item_songs_album, owner.playerService.albumSongs, 2);
                try {
                    owner.songList.setAdapter(owner.mediaLibrary);
                }
                catch (Exception exception1)
                {
                }
                if (owner.footerText != null) {
                    owner.footerText.setText("");
                }
                if(owner.forAlbumArtist) {
                    owner.titleBar.setText(owner.artistName);
                } else {
                    owner.titleBar.setText(owner.playerService.albumTitle.toString());
                }
                PlayerUtils.installLayoutListener(owner.titleBar);
                owner.headerAlbumText.setText(owner.playerService.albumTitle);
                // The Constants.unknownArtist value is replaced with the localized unknown-artist
                // string.
                if(owner.playerService.albumArtist.equals(Constants.unknownArtist)) {
                    owner.headerArtistText.setText(owner.getResources().getString(R.string.msp_unknow_artist));
                } else {
                    owner.headerArtistText.setText(owner.playerService.albumArtist);
                }
                if(owner.playerService.albumSongs != null) {
                    if(owner.playerService.albumSongs.size() <= 1) {
                        owner.headerTotalNumber.setText((new StringBuilder()).append(owner.playerService.albumSongs.size()).append(owner.getString(R.string.msp_tunes_singular)).toString());
                    } else {
                        owner.headerTotalNumber.setText((new StringBuilder()).append(owner.playerService.albumSongs.size()).append(owner.getString(R.string.msp_tunes)).toString());
                    }
                }
                owner.headerTotalTime.setText(owner.playerService.albumLength);
                owner.songList.setEnabled(true);
                if(owner.noDataDialog != null && owner.noDataDialog.isShowing()) {
                    try {
                        owner.noDataDialog.dismiss();
                    }
                    catch (Exception exception2) {

                    }
                    owner.isLoading = false;
                }
            } else {
                owner.mediaLibrary = new TrackListAdapter(owner, R.layout.msp_item_allsong, owner.playerService.albumSongs, 1);
                owner.songList.setAdapter(owner.mediaLibrary);
                if(owner.footerText != null) {
                    if(owner.playerService.albumSongs.size() <= 1)
                        owner.footerText.setText((new StringBuilder(String.valueOf(owner.playerService.albumSongs.size()))).append(owner.getString(R.string.msp_tunes_singular)).toString());
                    else
                        owner.footerText.setText((new StringBuilder(String.valueOf(owner.playerService.albumSongs.size()))).append(owner.getString(R.string.msp_tunes)).toString());
                }
            }
            owner.footerText.setGravity(Gravity.CENTER);
            // Album lists restore their own static scroll position, kept apart from the tune
            // list's.
            owner.songList.setSelectionFromTop(AllSongsList.savedAlbumListPosition, AllSongsList.savedAlbumListOffset);
            owner.loadSequence = 0;
            owner.songList.setEnabled(true);
            if(owner.noDataDialog != null && owner.noDataDialog.isShowing()) {
                try {
                    owner.noDataDialog.dismiss();
                }
                catch(Exception exception3) { }
                owner.isLoading = false;
            }
        }
    }
}
