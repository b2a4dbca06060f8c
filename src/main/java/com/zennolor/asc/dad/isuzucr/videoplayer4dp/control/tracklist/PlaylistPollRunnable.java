package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service.VideoPlayerService;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.FolderItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.FolderListAdapter;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;

import java.util.ArrayList;

/**
 * Repeated handler task that continuously monitors the state of the
 * video playlist screen and updates it as needed. This includes checking
 * whether a new list should be displayed, and making sure that a
 * corresponding message (if applicable) is shown. */
final class PlaylistPollRunnable implements Runnable
{
    /** Reference to parent video list fragment. */
    final PlaylistFragment videoFragment;

    /** Override default constructor to receive necessary fragment pointer.
     *
     * @param fragment  The parent tracklist fragment.
     */
    PlaylistPollRunnable(PlaylistFragment fragment)
    {
        this.videoFragment = fragment;
    }

    @Override
    public final void run()
    {
        // The wait tests getPlaylistEntries(), but drawing needs getVideoEntries(). A null entry list
        // with a non-null getPlaylistEntries() falls through to the message branch.
        if ((MainActivity.getPlaylistEntries() == null) &&
            (VideoPlayerService.isMainActivityAlive())) {
            /* Video list not loaded yet: poll again. */
            this.videoFragment.handler.postDelayed(
                this.videoFragment.refreshTask,
                100L);
            // After 15 polls at 100 ms, about 1.5 s, the update message is tried once and counting
            // stops.
            if (this.videoFragment.retryCount >= 0) {
                this.videoFragment.retryCount++;
                if (this.videoFragment.retryCount >= 15) {
                    this.videoFragment.retryCount = -1;
                    this.videoFragment.showUpdateTextIfEmpty();
                }
            }
        }
        else if (MainActivity.isFolderListLoading()) {
            // While loading, polling continues with the update message hidden and nothing
            // drawn.
            this.videoFragment.handler.postDelayed(
                this.videoFragment.refreshTask,
                100L);
            this.videoFragment.hideUpdateText();
        }
        /* When we have a valid video list in main activity, draw
           that list. */
        else if ((this.videoFragment.mainActivity != null) &&
                 ((MainActivity.getVideoEntries() != null)) &&
                 (MainActivity.getVideoEntries().size() > 0)) {

            // This branch does not repost, so polling ends once the folders are drawn.
            this.videoFragment.hideNoVideoText();
            this.videoFragment.hideUpdateText();

            this.videoFragment.listView =
                this.videoFragment.getListView();

            MainActivity activity = this.videoFragment.mainActivity;
            ArrayList<FolderItem> folders = MainActivity.getVideoEntries();
            this.videoFragment.getListView();
            this.videoFragment.setListAdapter(new FolderListAdapter(
                activity,
                folders));
            this.videoFragment.listView.setDivider(
                this.videoFragment.getResources().getDrawable(
                R.drawable.dp_06_list_line));
            this.videoFragment.listView.setSelector(
                new ColorDrawable(Color.TRANSPARENT));
            // Restores the position saved by reloadPlaylist.
            this.videoFragment.listView.setSelectionFromTop(
                PlaybackState.getVdp110ScrollPos(),
                PlaybackState.getVdp110YVariation());

            this.videoFragment.listView.setLongClickable(true);
            this.videoFragment.listView.setOnItemLongClickListener(
                new PlaylistLongClickListener(this)
            );
        }
        else {
            // No repost follows, so the shown message stays.
            if (this.videoFragment.mainActivity != null) {
                this.videoFragment.mainActivity.showInfoDialog();
            }
            // The driving message takes precedence over "No videos".
            if (this.videoFragment.mainActivity != null &&
                this.videoFragment.mainActivity.getDrivingStatus() == DrivingStatus.DRIVING) {
                this.videoFragment.showDrivingMessage();
            }
            else {
                this.videoFragment.showNoVideoText();
            }
        }
    }
}
