/*
 * Starts library background work. Each static call builds a fresh task with the given context and
 * executes it at once, and a null context makes the call do nothing. An instance holds a task
 * queue with room for 20 tasks and a counter that starts at 0.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.ArrayBlockingQueue;

public final class VideoTaskLauncher {
    public ArrayBlockingQueue<AsyncTask<Void, Void, Void>> queue;
    public int count = 0;

    public VideoTaskLauncher() {
        count = 0;
        queue = new ArrayBlockingQueue<AsyncTask<Void, Void, Void>>(20);
    }

    public static void startVideoScan(Context context) {
        if (context != null) {
            VideoScanTask task = new VideoScanTask(context);
            task.execute();
        }
    }

    public static void startBackgroundTask(Context context) {
        if (context != null) {
            VideoFileLoadTask task = new VideoFileLoadTask(context);
            task.execute();
        }
    }
}
