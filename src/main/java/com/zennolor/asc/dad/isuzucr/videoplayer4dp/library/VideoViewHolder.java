package com.zennolor.asc.dad.isuzucr.videoplayer4dp.library;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A class used in creating view holder for <code>VideoListAdapter</code>.
 * An object of this class holds views associated to a video entry from source.
 *
 */
final class VideoViewHolder {

    /**
     * Any field may stay null when the layout view is not of the expected type. The holder is
     * stored in the row's tag.
     */
    public TextView titleView;
    public TextView durationView;
    public ImageView thumbnailView;
}
