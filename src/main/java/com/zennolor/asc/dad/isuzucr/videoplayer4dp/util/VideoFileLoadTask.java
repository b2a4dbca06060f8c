/*
 * Loads the videos that sit directly in the folder named by PlaybackState.getVdp130FolderId() into
 * MainActivity's shared folder entry list. onPreExecute claims MainActivity's loading flag and
 * clears the list on the main thread. doInBackground queries MediaStore, adds the matching items,
 * sorts them, releases the flag and sends a local broadcast so listeners can refresh. The flag
 * keeps a second task from clearing or refilling the list while one is still running.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.VideoColumns;
import android.support.v4.content.LocalBroadcastManager;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;

/** 動画ファイル読込のAsyncTaskクラス */
public final class VideoFileLoadTask extends AsyncTask {
    
    /**
     * Used off the main thread for the content resolver and, through its application context, for
     * the broadcast.
     */
    Context context;
    
    /**
     * Constructor.
     * @param context コンテキスト
     */
    public VideoFileLoadTask(Context context) {
        super();
        this.context = context;
    }
    
    /**
     * AsyncTask.execute()の実行後に実行されるスレッドメソッド。 メインスレッドで実行されます。
     */
    @Override
    protected void onPreExecute() {
        
        // A running load requests cancellation of this task. The flag and the folder entries are
        // then left as they are for the running load.
        if (MainActivity.isFolderFilesLoading()) {
            // cancel(true) before the worker starts keeps doInBackground from running.
            this.cancel(true);
            return;
        }
        // Set before the list is cleared, so a task started after this one sees the load as
        // running.
        MainActivity.setFolderFilesLoading(true);
        MainActivity.resetFolderEntries();
        super.onPreExecute();
        
    }
    
    /**
     * doInBackground()処理終了後に実行されるスレッドメソッド。 メインスレッドで実行されます。
     * @param result doInBackground()処理状態
     */
    @Override
    protected void onPostExecute(Object result) {
        
        super.onPostExecute(result);
    }
    
    /**
     * バックグランドの動画ファイルの読込処理。
     * @param params Object
     * @return null
     */
    @Override
    protected Object doInBackground(Object... params) {
        
        ContentResolver contentResolver = context.getContentResolver();
        String[] videoProjection = { VideoColumns._ID, VideoColumns.TITLE, VideoColumns.DURATION, VideoColumns.DATA };
        
        StringBuffer wheresql = new StringBuffer();
        
        final String folderId = PlaybackState.getVdp130FolderId();
        
        // With no folder set, nothing is loaded, no broadcast is sent, and the flag set in
        // onPreExecute is cleared.
        if (folderId != null) {
            
            // Matches every path under the folder, nested ones included. Single quotes are
            // doubled, so a path like /a'b becomes '/a''b/%' inside the SQL literal.
            wheresql.append(MediaStore.Video.Media.DATA + " like '" + folderId.replace("'", "''") + "/%'");
            
            Cursor videoCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection,
                    wheresql.toString(), null, null);
            
            if (videoCursor != null) {
                if (videoCursor.moveToFirst()) {
                    final int columnData = videoCursor.getColumnIndex(VideoColumns.DATA);
                    do {
                        String fullFileName = videoCursor.getString(columnData);
                        String path = VideoUtils.getParentPath(fullFileName);
                        // Keeps only direct children: for folder /v, /v/a.mp4 has parent /v and is
                        // added, while /v/sub/b.mp4 has parent /v/sub and is skipped.
                        if (path != null && path.equals(PlaybackState.getVdp130FolderId())) {
                            
                            /** 動画リストへ追加 */
                            VideoItem videoItem = new VideoItem(videoCursor);
                            MainActivity.addFolderEntry(videoItem);
                        }
                        
                    } while (videoCursor.moveToNext());
                }
            }
            
            if (videoCursor != null) {
                videoCursor.close();
            }
            // ソート
            MainActivity.sortFolderEntries();
            // Cleared after sorting and before the broadcast, so receivers find the list complete
            // and no longer loading.
            MainActivity.setFolderFilesLoading(false);
            
            Intent intent = new Intent("videoplayer4dp.video.file.change");
            LocalBroadcastManager.getInstance(this.context.getApplicationContext()).sendBroadcast(intent);
        } else {
            MainActivity.setFolderFilesLoading(false);
        }
        return null;
        
    }
}
