package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.view.View;
import android.widget.AdapterView;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoUtils;

/**
 * Handler class for long-clicking (pressing) on a list entry. On a long
 * click, the full video name is showed in a pop-up.
*/

final class LibraryLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{
    /** Reference to parent polling task. */
    private final LibraryPollRunnable poller;

    /**
     * Constructor method.
     *
     * @param refreshTask  Parent polling task.
    */
    LibraryLongClickListener(LibraryPollRunnable refreshTask)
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

        // The adapter index is used directly on getPlaylistEntries(), which is non-null whenever this
        // listener has been installed by the drawing branch.
        if (index >= MainActivity.getPlaylistEntries().size()) {
            return result;
        }
        VideoItem v = MainActivity.getPlaylistEntries().get(index);
        if (v == null) {
            // Returning false leaves the long click unconsumed.
            result = false;
        }
        else {
            // Registered with the activity so onDestroyView dismisses it. mainActivity must still
            // be set here.
            this.poller.videoFragment.mainActivity.setDialog(
                VideoUtils.showMessageDialog(
                    this.poller.videoFragment.mainActivity,
                    v.title));
            result = true;
        }
        return result;
    }

}
