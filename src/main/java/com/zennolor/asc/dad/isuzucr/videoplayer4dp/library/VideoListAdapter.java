package com.zennolor.asc.dad.isuzucr.videoplayer4dp.library;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.ThumbnailLoadTask;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoTaskLauncher;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoUtils;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Adapter used to supply data to View component from a collection of
 *  <code>VideoItem</code>.
 *
 */
public final class VideoListAdapter extends ArrayAdapter<VideoItem> {

    // Attribute declaration
    private MainActivity activity;
    private ArrayList<VideoItem> videos;
    private int itemLayoutId = R.layout.vdp_item_videofiles;
    /**
     * Passed to each thumbnail task together with the row view and position.
     */
    ListView listView;


    /**
     * Constructor for <code>VideoListAdapter</code>
     * @param activity The activity related to this adapter.
     * @param videos Video records list to be supplied to View component.
     */
    public VideoListAdapter(final MainActivity activity, final ArrayList<VideoItem> videos, ListView listView) {
        super(activity, R.layout.vdp_item_videofiles, videos);
        this.activity = activity;
        // The list is copied here, so videos must not be null on entry. Rows are drawn from the
        // copy, not from the list given to super.
        this.videos = new ArrayList<VideoItem>(videos);
        this.listView = listView;
    }


    @Override
    public final int getCount() {
        return ((videos != null) ? videos.size() : 0);
    }


    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        VideoItem videoItem = null;

        // Instantiate layout view if not yet created
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(itemLayoutId, parent, false);

            // Retain views for easy access
            VideoViewHolder viewHolder = new VideoViewHolder();
            // Views that are not the expected widget type leave the matching holder field null.
            View child = view.findViewById(R.id.tune_name);
            if (child instanceof TextView)
                viewHolder.titleView = (TextView) child;

            child = view.findViewById(R.id.tune_duration);
            if (child instanceof TextView)
                viewHolder.durationView = (TextView) child;

            child = view.findViewById(R.id.thumbnail);
            if (child instanceof ImageView)
                viewHolder.thumbnailView = (ImageView) child;

            view.setTag(viewHolder);

        }

        // Get a video record or nullify if position is invalid or any failure is 
        // raised
        try {
            // An invalid position or null list leaves videoItem null, and the row is returned
            // without new data.
            videoItem = videos.get(position);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
        } catch (IndexOutOfBoundsException e) {
        } catch (Exception e) {
        }

        // Update current video entry's data
        if (videoItem != null) {
            VideoViewHolder viewHolder = (VideoViewHolder) view.getTag();
            if (viewHolder != null) {

                // Update title
                viewHolder.titleView.setText(videoItem.title);

                // Update formatted duration
                viewHolder.durationView.setText(VideoUtils.formatDuration(videoItem.duration));
            }

            // Set cached bitmap if exists. If no cached bitmap exists, set the default placeholder image.
            Bitmap bitmap = MainActivity.getCachedBitmap(videoItem.id);
            // Thumbnails are cached by video ID, so rows for the same video share one bitmap.
            if (bitmap != null) {

                if (viewHolder != null && viewHolder.thumbnailView != null)
                    viewHolder.thumbnailView.setImageBitmap(bitmap);
            } else {
                viewHolder.thumbnailView.setImageResource(R.drawable.dp_06_list_thumb_movie);

                // Start a loader task to display actual thumbnail
                VideoTaskLauncher appState = MainActivity.appState;
                ThumbnailLoadTask vtask = new ThumbnailLoadTask(activity, view, position, videoItem.id, listView);
                // The task starts before it is queued; the queue only tracks started tasks so that
                // the oldest can be cancelled.
                vtask.execute();

                // Queue the loading task, cancelling the oldest queued task
                // once the queue holds 20 tasks
                if (appState.queue != null) {
                    try {
                        // count mirrors the number of queued tasks. At the capacity of 20, the
                        // oldest task is removed and cancelled first, so the following put() finds
                        // room and does not block.
                        if (appState.count == 20) {
                            AsyncTask<Void, Void, Void> tTask = appState.queue.poll();
                            appState.count--;
                            if (tTask != null)
                                tTask.cancel(true);
                        }

                        appState.queue.put(vtask);
                        appState.count++;
                    } catch (InterruptedException e) {
                        e.toString();
                    }
                } else {
                    // Created on first use with capacity 20. It lives on the shared appState, so
                    // every adapter uses the same queue.
                    appState.queue = new ArrayBlockingQueue<AsyncTask<Void, Void, Void>>(
                            20);
                    appState.count = 0;
                    try {
                        appState.queue.put(vtask);
                        appState.count++;
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

        return view;
    }
}
