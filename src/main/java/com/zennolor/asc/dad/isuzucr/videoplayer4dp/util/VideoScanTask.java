/*
 * Rebuilds the shared video library held by MainActivity from the MediaStore external video table.
 * Each row becomes a playlist entry, and each distinct parent directory becomes one folder entry
 * with a running file count. Loading flags are raised first; the entries are reset, filled and
 * sorted on the background thread. The flags are then cleared and a local broadcast tells
 * listeners that the lists changed.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.FolderItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;

import java.util.ArrayList;

public final class VideoScanTask extends AsyncTask<Void, Void, Void> {
    Context context;

    public VideoScanTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // Requests cancellation when a scan is already loading. Both loading flags below are
        // still set.
        if (MainActivity.isLibraryLoading() || MainActivity.isFolderListLoading()) {
            cancel(true);
        }

        MainActivity.setLibraryLoading(true);
        MainActivity.setFolderListLoading(true);
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        MainActivity.resetPlaylistEntries();
        MainActivity.resetVideoEntries();

        final ArrayList<String> folders = new ArrayList<String>();
        final ArrayList<Integer> folderNumbers = new ArrayList<Integer>();

        ContentResolver resolver = context.getContentResolver();

        final String[] mProjection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATA
        };

        // A null cursor or an empty table leaves both lists empty, but the flags are still cleared
        // and the broadcast is still sent.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mProjection, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                VideoItem video = new VideoItem(cursor);

                MainActivity.addPlaylistEntry(video);

                final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                final String directory = VideoUtils.getParentPath(path);

                // Inside a do-while, continue jumps to the moveToNext() condition, so a row with
                // no parent directory is still kept as a playlist entry and the loop simply moves
                // on.
                if (directory == null) { continue; }

                final boolean known = folders.contains(directory);
                if (!known) {
                    folders.add(directory);
                    folderNumbers.add(Integer.valueOf(1));
                    // folder name is the last path segment before the file name
                    String folderName = null;
                    // For example, "/sdcard/Movies/a.mp4" gives groupPathname "/sdcard/Movies" and
                    // folderName "Movies". For "/a.mp4" the slash sits at index 0, so folderName
                    // stays null.
                    if (path != null && !path.isEmpty()) {
                        final int slashIndex = path.lastIndexOf("/");
                        if (slashIndex > 0) {
                            final String groupPathname  = path.substring(0, slashIndex);
                            final int parentSlashIndex = groupPathname.lastIndexOf("/");
                            if (parentSlashIndex > 0) {
                                folderName = groupPathname.substring(parentSlashIndex + 1);
                            }
                        }
                    }
                    MainActivity.addVideoEntry(new FolderItem(directory, folderName));
                    continue;
                }

                // folderIndex also indexes getVideoEntries(). The two line up because each new
                // directory adds exactly one folder entry here, in order, after the reset above,
                // and that order holds until the sort below.
                final int folderIndex = folders.indexOf(directory);
                folderNumbers.set(folderIndex, folderNumbers.get(folderIndex) + 1);
                ++MainActivity.getVideoEntries().get(folderIndex).fileCount;
            } while (cursor.moveToNext());
        }

        if (cursor != null)
            cursor.close();

        MainActivity.sortPlaylistEntries();
        MainActivity.sortVideoEntries();

        MainActivity.setLibraryLoading(false);
        MainActivity.setFolderListLoading(false);

        // Receivers registered for this action through LocalBroadcastManager learn that the
        // playlist and folder lists are ready.
        final Intent intent = new Intent("videoplayer4dp.video.file.change");
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
