package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Folder screen listing MainActivity.getVideoEntries(). A click on a folder whose path exists
 * switches to screen 3.
 */
public final class PlaylistFragment extends BaseVideoFragment
{
    Handler handler;

    Runnable refreshTask;

    ListView listView;

    private ArrayList<VideoItem> videoList = null;

    /**
     * Counts polls while waiting; -1 means the update message was already handled.
     */
    int retryCount = 0;

    /** 
     * Save the list's scroll position and vertical offset for later use.
    */
    private void reloadPlaylist()
    {
        // The offset is the top edge of the first visible row. For example, at position 0 a row with bottom
        // 50 and height 100 gives -50.
        if (this.listView != null) {
            PlaybackState.setVdp110ScrollPos(
                this.listView.getFirstVisiblePosition());
            View v = this.listView.getChildAt(0);
            if (v != null) {
                PlaybackState.setVdp110YVariation(v.getTop());
            }
        }
        else {
            // Without a list, the next display starts at the top.
            PlaybackState.setVdp110ScrollPos(0);
            PlaybackState.setVdp110YVariation(0);
        }
    }

    @Override
    public final void onAttach(Activity activity)
    {
        if (activity instanceof MainActivity){
            this.mainActivity = (MainActivity) activity;
        }
        /* Remember this screen as the last one shown. */
        PlaybackState.setLastScreen(1);
        // Requires a MainActivity host; the 1 above identifies this screen.
        this.mainActivity.savePreferences();
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Creation-time cache that onResume compares against.
        this.videoList = VideoUtils.getAllVideos(
            this.getActivity().getApplicationContext());

        // A scan starts only when the library is not loading and no folder entries exist yet.
        if (MainActivity.isLibraryLoading() == false) {
            if (MainActivity.getVideoEntries() == null) {
                MainActivity.appState.startVideoScan(this.mainActivity);
            }
        }
        retryCount = 0;
        handler = new Handler();

        /* Repeatedly re-display "volatile" screen content, that is all
           elements that might still change a bit after this fragment
           has been loaded and displayed. */
        refreshTask = new PlaylistPollRunnable(this);
        // The first poll runs at once.
        handler.post(refreshTask);
    }

    @Override
    public final void onDetach()
    {
        // The scroll state is saved before polling stops and the activity reference is cleared.
        this.reloadPlaylist();
        if (this.handler != null) {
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
        long id)
    {
        /* Reset new screen's scroll position. */
        PlaybackState.resetVdp130ScrollPos();
        // The track screen opens at the top for a newly chosen folder.
        PlaybackState.resetVdp130YVariation();
        this.getListView().setItemChecked(position, true);

        /* Open the selected folder. */
        if (MainActivity.getVideoEntries().size() > position) {
            // Nothing happens after detach. The size check guards every get(position) below.
            if (this.mainActivity != null) {
                File temp = new File(
                    MainActivity.getVideoEntries().get(position).path);
                // updateTitle(3) and switchScreen(3) both refer to the track screen.
                if (temp.exists() == true) {
                    /* Change activity title as we switch to track screen. */
                    this.mainActivity.updateTitle(3);
                    /* Switch to track screen. */
                    PlaybackState.setVdp130FolderId(
                        MainActivity.getVideoEntries().get(position).path);
                    PlaybackState.setVdp130FolderName(
                        MainActivity.getVideoEntries().get(position).name);
                    this.mainActivity.switchScreen(3);
                }
                else {
                    // Removing the entry shifts every later index down by one. The scroll state is
                    // saved before the list is refreshed.
                    MainActivity.getVideoEntries().remove(position);
                    this.reloadPlaylist();
                    this.mainActivity.refreshList();
                    this.mainActivity.showInfoDialog();
                }
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // A null result keeps the cache; a scan starts only when the content differs.
        ArrayList<VideoItem> newList = VideoUtils
            .getAllVideos(this.getActivity().getApplicationContext());
        /* Relaunch media scanner if the video list has changed. */
        if (newList != null) {
            if (!VideoUtils.sameVideoLists(newList, this.videoList)) {
                this.videoList = newList;
                MainActivity.appState.startVideoScan(this.mainActivity);
            }
        }
    }
}
