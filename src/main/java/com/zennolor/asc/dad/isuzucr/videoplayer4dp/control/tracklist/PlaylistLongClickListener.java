package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.view.View;
import android.widget.AdapterView;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.FolderItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoUtils;

/**
 * Handler class for long-clicking (pressing) on a list entry. On a long
 * click, the full folder name is showed in a pop-up.
*/

final class PlaylistLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{
    /** Reference to parent polling task. */
    private final PlaylistPollRunnable poller;

    /**
     * Constructor method.
     *
     * @param refreshTask  Parent polling task.
    */
    PlaylistLongClickListener(PlaylistPollRunnable refreshTask)
    {
        this.poller = refreshTask;
    }

    @Override
    public boolean onItemLongClick(
        AdapterView<?> adapter,
        View view,
        int index,
        long id)
    {
        boolean result = false;

        // The adapter index is used directly on getVideoEntries(). A removal in onListItemClick
        // shifts later indices until the list is redrawn.
        if (index >= MainActivity.getVideoEntries().size()) {
            return result;
        }
        FolderItem folder = MainActivity.getVideoEntries().get(index);
        if (folder == null) {
            // Returning false leaves the long click unconsumed.
            result = false;
        }
        else {
            // Registered with the activity so onDestroyView dismisses it. mainActivity must still
            // be set here.
            this.poller.videoFragment.mainActivity.setDialog(
                VideoUtils.showMessageDialog(
                    this.poller.videoFragment.mainActivity,
                    folder.name));
            result = true;
        }
        return result;
    }

}
