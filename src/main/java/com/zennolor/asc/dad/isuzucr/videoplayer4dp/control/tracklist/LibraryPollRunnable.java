package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service.VideoPlayerService;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoListAdapter;

/**
 * Repeated handler task that continuously monitors the state of the
 * video library screen and updates it as needed. This includes checking
 * whether a new list should be displayed, and making sure that a
 * corresponding message (if applicable) is shown. */
final class LibraryPollRunnable implements Runnable
{
    /** Reference to parent video list fragment. */
    final VideoLibraryFragment videoFragment;

    /** Override default constructor to receive necessary fragment pointer.
     *
     * @param fragment  The parent tracklist fragment.
     */
    LibraryPollRunnable(VideoLibraryFragment fragment)
    {
        this.videoFragment = fragment;
    }

    @Override
    public final void run()
    {
        // Order matters: waiting for the list wins over loading, and drawing happens only when
        // neither applies.
        if ((MainActivity.getPlaylistEntries() == null) &&
            (VideoPlayerService.isMainActivityAlive())) {
            this.videoFragment.handler.postDelayed(
                this.videoFragment.refreshTask,
                100L);
            // After 15 polls at 100 ms, about 1.5 s, counting stops at -1 so the update message is
            // tried only once while polling continues.
            if (this.videoFragment.retryCount >= 0) {
                this.videoFragment.retryCount++;
                if (this.videoFragment.retryCount >= 15) {
                    this.videoFragment.retryCount = -1;
                    this.videoFragment.showUpdateTextIfEmpty();
                }
            }
        }
        else if (MainActivity.isLibraryLoading()) {
            // While loading, polling continues with the update message hidden and nothing
            // drawn.
            this.videoFragment.handler.postDelayed(
                this.videoFragment.refreshTask,
                100L);
            this.videoFragment.hideUpdateText();
        }
        /* When we have a valid list in main activity, draw that list. */
        else if (
            (this.videoFragment.mainActivity != null) &&
            (MainActivity.getPlaylistEntries() != null) &&
            (MainActivity.getPlaylistEntries().size() > 0)) {

            // This branch does not repost, so polling ends once the list is drawn.
            this.videoFragment.hideNoVideoText();
            this.videoFragment.hideUpdateText();
            this.videoFragment.listView =
                this.videoFragment.getListView();

            this.videoFragment.setListAdapter(new VideoListAdapter(
                this.videoFragment.mainActivity,
                MainActivity.getPlaylistEntries(),
                this.videoFragment.listView));

            this.videoFragment.listView.setDivider(
                this.videoFragment.getResources().getDrawable(
                    R.drawable.dp_06_list_line));
            this.videoFragment.listView.setSelector(
                new ColorDrawable(Color.TRANSPARENT));
            // Restores the position saved in onDetach.
            this.videoFragment.listView.setSelectionFromTop(
                PlaybackState.getVdp120ScrollPos(),
                PlaybackState.getVdp120YVariation());


            this.videoFragment.listView.setLongClickable(true);
            this.videoFragment.listView.setOnItemLongClickListener(
                new LibraryLongClickListener(this)
            );
        }
        else {
            // Reached when the list is empty, when it is null and the main activity is not alive,
            // or when mainActivity is null. No repost follows, so the message stays.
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
