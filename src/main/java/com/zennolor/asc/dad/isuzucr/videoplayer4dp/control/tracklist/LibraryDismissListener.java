package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.content.DialogInterface;

/**
 * Listener for the onDismiss action of a dialog. It reloads the video
 * list once the dialog has been dismissed.
*/

final class LibraryDismissListener implements DialogInterface.OnDismissListener
{
    /** Reference to parent video list fragment. */
    private final VideoLibraryFragment videoFragment;
    
    /** 
     * Override default constructor to receive necessary fragment pointer.
     *
     * @param fragment  The parent tracklist fragment.
    */
    LibraryDismissListener(VideoLibraryFragment fragment)
    {
        this.videoFragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Holds the fragment strongly and reloads it even if the fragment has since been detached.
        this.videoFragment.reloadVideoList();
    }

}
