package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.Playback;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoRemovedDialog;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Library screen listing the entries of MainActivity.getPlaylistEntries(). A polling task draws the list
 * once it exists, and a click starts Playback for the chosen item.
 */
public final class VideoLibraryFragment extends BaseVideoFragment
{
    Handler handler;

    Runnable refreshTask;

    ListView listView;

    private ArrayList<VideoItem> videoList = null;

    /**
     * Reloads the list when the removed-video dialog closes, so a changed set of files leads to a
     * new scan.
     */
    private DialogInterface.OnDismissListener dismissListener = new LibraryDismissListener(this);

    /**
     * Counts polls while waiting for the list; -1 means the update message was already handled and
     * counting has stopped.
     */
    int retryCount = 0;

    /**
     * Get the list of all videos on the device if our cache is still empty and
     * start a media scan. If we already have a list and the new one is not
     * the same as our old one, store the new list and rescan.
    */
    final void reloadVideoList()
    {
        // A null cache means the first load, which always starts a scan. If that load also returns
        // null, the next call takes this path again.
        if (this.videoList == null) {
            /* First load: cache the list and start a media scan. */
            this.videoList = VideoUtils
                .getAllVideos(this.getActivity().getApplicationContext());
            MainActivity.appState.startVideoScan(this.mainActivity);
        }
        else {
            ArrayList<VideoItem> newList = VideoUtils
                .getAllVideos(this.getActivity().getApplicationContext());
            // A null result keeps the cached list and starts no scan; a scan starts only when the
            // content differs.
            if (newList != null) {
                if (!VideoUtils.sameVideoLists(newList, this.videoList)) {
                    this.videoList = newList;
                    MainActivity.appState.startVideoScan(this.mainActivity);
                }
            }
        }
    }

    @Override
    public final void onAttach(Activity activity)
    {
        // Requires a MainActivity host, because mainActivity is dereferenced below without a
        // check.
        if (activity instanceof MainActivity){
            this.mainActivity = (MainActivity) activity;
        }
        /* Remember this screen as the last one shown. */
        PlaybackState.setLastScreen(2);
        // The value 2 stored above matches the prevscreenid extra sent when playback starts from
        // this screen.
        this.mainActivity.savePreferences();

        // Runs after mainActivity is set, so the base class's null check keeps this reference.
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A scan starts here only when the library is not loading and no list exists yet.
        if (MainActivity.isLibraryLoading() == false) {
            if (MainActivity.getPlaylistEntries() == null) {
                MainActivity.appState.startVideoScan(this.mainActivity);
            }
        }
        // Restarts the update-message timeout for this fragment instance.
        retryCount = 0;
        handler = new Handler();

        /* Repeatedly re-display "volatile" screen content, that is all
           elements that might still change a bit after this fragment
           has been loaded and displayed. */
        refreshTask = new LibraryPollRunnable(this);
        // The first poll runs at once; the task reposts itself every 100 ms while it waits.
        handler.post(refreshTask);
    }

    @Override
    public final void onDetach()
    {
        if (this.listView != null) {
            // Saves the scroll position and pixel offset that the poll task restores with
            // setSelectionFromTop. The offset is the top edge of the first visible row; for
            // example, a row with bottom 80 and height 100 gives -20.
            PlaybackState.setVdp120ScrollPos(
                this.listView.getFirstVisiblePosition());
            View v = this.listView.getChildAt(0);
            if (v != null) {
                PlaybackState.setVdp120YVariation(v.getTop());
            }
        }
        else {
            // Without a list, the next display starts at the top.
            PlaybackState.setVdp120ScrollPos(0);
            PlaybackState.setVdp120YVariation(0);
        }
        if (this.handler != null) {
            // Stops the pending poll so it does not run against a detached fragment.
            this.handler.removeCallbacks(this.refreshTask);
        }
        this.mainActivity = null;
        super.onDetach();
    }

    @Override
    public final void onListItemClick(
        ListView l,
        View v,
        int position,
        long id) {

        // The size check guards get(position) and requires getPlaylistEntries() to be non-null at click
        // time.
        this.getListView().setItemChecked(position, true);

        /* Play from library. */
        if (MainActivity.getPlaylistEntries().size() > position) {
            Intent mediaIntent = new Intent(
                this.mainActivity,
                Playback.class);
            VideoItem videoItem = MainActivity.getPlaylistEntries().get(position);
            if (videoItem != null) {
                File temp = new File(videoItem.path);
                if (temp.exists() == false) {
                    /* Give feedback and blank out the missing entry. */
                    Dialog dlg = VideoRemovedDialog.createDialog(
                        this.getActivity(),
                        this.dismissListener);
                    // The dialog is shown and then registered, so onDestroyView can dismiss it.
                    dlg.show();
                    if (this.mainActivity != null) {
                        this.mainActivity.setDialog(dlg);
                    }

                    /* Reset text fields before UI update. */
                    videoItem.path = "";
                    videoItem.duration = "";
                    videoItem.title = "";
                    // The row's views are hidden in place. The blanked item stays in the list at
                    // the same index.
                    View thumb = v.findViewById(R.id.thumbnail);
                    if (thumb instanceof ImageView) {
                        ImageView iv = (ImageView) thumb;
                        iv.setVisibility(View.GONE);
                    }
                    View ttname = v.findViewById(R.id.tune_name);
                    if (ttname instanceof TextView) {
                        TextView nametxt = (TextView) ttname;
                        nametxt.setVisibility(View.GONE);
                    }
                    View tduration = v.findViewById(R.id.tune_duration);
                    if (tduration instanceof TextView) {
                        TextView durationtxt = (TextView) tduration;
                        durationtxt.setVisibility(View.GONE);
                    }
                } else {
                    mediaIntent.putExtra(
                        "videoplayer4dp.play.video-id",
                        videoItem.id);
                    // 2 matches the value passed to PlaybackState.setLastScreen in onAttach.
                    mediaIntent.putExtra(
                        "videoplayer4dp.play.prevscreenid",
                        2);
                    // After detach no playback starts.
                    if (this.mainActivity != null) {
                        this.mainActivity.startActivity(mediaIntent);
                    }
                }
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        this.reloadVideoList();
    }
}
