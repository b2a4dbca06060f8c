/*
 * Rebuilds the album list of AlbumsList from the album lists held by the music service, and keeps
 * retrying through albumsList.handler until data appears or a wait counter runs out. In artist
 * mode it shows musicService.artistAlbums with the saved artist scroll position; otherwise it
 * shows musicService.allAlbums with the saved albums scroll position, and in both cases writes the
 * count into the footer. Each run without data increments albumsList.albumCount and posts
 * albumsList.refreshRunnable again after 100 ms. Once the counter exceeds
 * Constants.refreshDelayMs, it gives up by going back, showing the driving message or showing the
 * no-music dialog.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.view.Gravity;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.Constants;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.PlayerUtils;

final class AlbumsListUpdater implements Runnable {
    final AlbumsList albumsList;

    AlbumsListUpdater(AlbumsList albumsList) {
        this.albumsList = albumsList;
    }

    public final void run() {
        if (this.albumsList.albumList != null) {
            // Detaching the adapter first keeps the list from showing old rows while this run
            // decides what to show.
            this.albumsList.albumList.setAdapter(null);
        }

        // albumCount counts the runs here. It goes up by one on every run, until one of the
        // branches below resets it.
        ++this.albumsList.albumCount;
        if (this.albumsList.musicService != null && this.albumsList.forAlbumArtist && this.albumsList.musicService.artistAlbums != null && this.albumsList.musicService.artistAlbums.size() > 0) {
            this.albumsList.adapter = new AlbumListAdapter(this.albumsList, this.albumsList, this.albumsList.musicService.artistAlbums);
            this.albumsList.albumList.setAdapter(this.albumsList.adapter);
            // Since the size is above 0, only a size of exactly 1 reaches the singular text: 1
            // album gives "1" plus the singular string, and 3 albums give "3" plus the plural one.
            if (this.albumsList.musicService.artistAlbums.size() <= 1) {
                this.albumsList.footerText.setText(new StringBuilder(String.valueOf(this.albumsList.musicService.artistAlbums.size())).append(
                        this.albumsList.getString(R.string.msp_albums_singular)).toString());
            } else {
                this.albumsList.footerText.setText(new StringBuilder(String.valueOf(this.albumsList.musicService.artistAlbums.size())).append(
                        this.albumsList.getString(R.string.msp_albums)).toString());
            }

            this.albumsList.footerText.setGravity(Gravity.CENTER);
            // The scroll fields are static, so a position saved by an earlier instance is restored
            // here.
            this.albumsList.albumList.setSelectionFromTop(AlbumsList.artistScrollPosition, AlbumsList.artistScrollOffset);
            this.albumsList.albumList.setEnabled(true);
            if (this.albumsList.noMusicDialog != null && this.albumsList.noMusicDialog.isShowing()) {
                try {
                    this.albumsList.noMusicDialog.dismiss();
                } catch (Exception e) {
                }

                this.albumsList.loading = false;
            }
        } else if (this.albumsList.musicService != null && !this.albumsList.forAlbumArtist && this.albumsList.musicService.allAlbums != null && this.albumsList.musicService.allAlbums.size() > 0) {
            this.albumsList.adapter = new AlbumListAdapter(this.albumsList, this.albumsList, this.albumsList.musicService.allAlbums);
            this.albumsList.albumList.setAdapter(this.albumsList.adapter);
            if (this.albumsList.musicService.allAlbums.size() <= 1) {
                this.albumsList.footerText.setText(new StringBuilder(String.valueOf(this.albumsList.musicService.allAlbums.size())).append(
                        this.albumsList.getString(R.string.msp_albums_singular)).toString());
            } else {
                this.albumsList.footerText.setText(new StringBuilder(String.valueOf(this.albumsList.musicService.allAlbums.size())).append(
                        this.albumsList.getString(R.string.msp_albums)).toString());
            }

            this.albumsList.footerText.setGravity(Gravity.CENTER);
            this.albumsList.albumCount = 0;
            this.albumsList.albumList.setSelectionFromTop(AlbumsList.albumsScrollPosition, AlbumsList.albumsScrollOffset);
            if (this.albumsList.noMusicDialog != null && this.albumsList.noMusicDialog.isShowing()) {
                try {
                    this.albumsList.noMusicDialog.dismiss();
                } catch (Exception e) {
                }

                this.albumsList.loading = false;
            } else if (this.albumsList.loading) {
                this.albumsList.cannotDisplayText.setVisibility(View.INVISIBLE);
                this.albumsList.albumList.setVisibility(View.VISIBLE);
                this.albumsList.loading = false;
            }

            this.albumsList.albumList.setEnabled(true);
        } else if (this.albumsList.albumCount > Constants.refreshDelayMs) {
            // Giving up: artist mode leaves the screen, driving shows a message in place of the
            // list, and otherwise the no-music dialog is opened and kept in noMusicDialog so a
            // later successful run can dismiss it.
            if (this.albumsList.forAlbumArtist) {
                this.albumsList.onBackPressed();
            } else if (PlayerUtils.driving) {
                this.albumsList.cannotDisplayText.setText(R.string.msp_info_driving_started);
                this.albumsList.cannotDisplayText.setVisibility(View.VISIBLE);
                this.albumsList.albumList.setVisibility(View.INVISIBLE);
                this.albumsList.loading = true;
            } else {
                this.albumsList.noMusicDialog = this.albumsList.showNoMusicDialog();
            }

            this.albumsList.albumCount = 0;
        } else {
            // When the service reports shouldSave, the counter jumps to Constants.refreshDelayMs +
            // 1, so the next run, which first increments it, takes the give-up branch; in artist
            // mode this happens only when tuneSongs is null or empty.
            if (this.albumsList.musicService != null && this.albumsList.musicService.shouldSave && (!this.albumsList.forAlbumArtist || this.albumsList.musicService.tuneSongs == null || this.albumsList.musicService.tuneSongs.size() == 0)) {
                this.albumsList.albumCount = Constants.refreshDelayMs + 1;
            }

            // The value 5 is reached on the fifth empty run in a row, about 400 ms after the
            // first; at that point the list is disabled and the footer shows the loading text.
            if (this.albumsList.albumCount == 5) {
                if (this.albumsList.albumList != null) {
                    this.albumsList.albumList.setEnabled(false);
                }

                if (this.albumsList.footerText != null) {
                    String loadingText = CustomDrivePassApplication.getInstance().getResources().getString(R.string.msp_loading_data);
                    this.albumsList.footerText.setText(loadingText);
                }
            }

            this.albumsList.handler.postDelayed(this.albumsList.refreshRunnable, 100L);
        }

    }
}
