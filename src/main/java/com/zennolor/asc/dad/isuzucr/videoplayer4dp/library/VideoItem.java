package com.zennolor.asc.dad.isuzucr.videoplayer4dp.library;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * A container class which holds and encapsulates information representing a
 * video file. This represents also the supported media
 * structure for the media player.
 *
 */
public final class VideoItem {

    /**
     * ID of the video file.
     */
    public int id;
    /**
     * Video title.
     */
    public String title;
    /**
     * Video duration.
     */
    public String duration;
    /**
     * Absolute path of the video file to the media.
     */
    public String path;


    /**
     * The constructor for <code>VideoItem</code>.
     * @param cursor A <code>Cursor</code> holding information about video files and/or
     *  folders.
     */
    public VideoItem(final Cursor cursor) {
        // Stays null unless a file name with an extension can be taken from the path.
        String name = null;
        if (cursor != null) {
            // The cursor must be positioned on a row and contain the _ID, TITLE, DURATION and DATA
            // columns; getColumnIndex returns -1 for a missing column.
            id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

            // Derive title from file name if no title exists.
            if (title == null || title.isEmpty()) {
                if (path != null && !path.isEmpty()) {

                    // Check for a folder separator slash in file path.
                    // If not found, no file name can be derived from path
                    int nIndex = path.lastIndexOf("/");
                    // Only a slash after index 0 counts. For example, "/a.mp4" gives no name,
                    // while "/sdcard/a.mp4" gives "a.mp4".
                    if (nIndex > 0) {

                        // Extract filename
                        name = path.substring(nIndex + 1);

                        // Look for a file extension separator and discard the
                        // file name if no separator is found
                        nIndex = name.lastIndexOf(".");
                        // A name with no dot, such as "clip", or with a leading dot only, such as
                        // ".clip", is dropped and the title becomes null. The extension is kept,
                        // so "a.mp4" stays "a.mp4".
                        if (nIndex <= 0)
                            name = null;
                    }
                }

                // Set file name as media title
                title = name;
            }
        } else { // Reset id, title, duration and path if cursor data passed is null
            // A null cursor gives id -1 and empty strings, not nulls.
            id = -1;
            title = duration = path = "";
        }
    }
}
