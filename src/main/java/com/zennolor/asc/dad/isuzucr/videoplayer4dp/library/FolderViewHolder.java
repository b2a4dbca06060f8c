package com.zennolor.asc.dad.isuzucr.videoplayer4dp.library;

import android.widget.TextView;

/**
 * A class used in creating view holder for <code>FolderListAdapter</code>.
 * An object of this class holds views associated to a folder entry from source.
 *
 */
public final class FolderViewHolder {

    /**
     * Filled once per inflated row and kept in the view's tag for reuse.
     */
    TextView nameView;
    TextView pathView;
    TextView countView;
}
