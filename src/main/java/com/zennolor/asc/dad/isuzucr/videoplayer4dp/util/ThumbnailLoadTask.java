/*
 * Loads one video's list thumbnail off the UI thread and puts it into its row only if that row
 * still stands for the same position. The background step looks the video up by id, makes a
 * micro-size frame thumbnail, and falls back to a bundled movie icon on any failure. It then
 * caches the bitmap by video id in MainActivity, and onPostExecute sets it on the row's ImageView.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;

public final class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {
    Context context;
    ListView listView;
    Bitmap thumbnail = null;
    View itemView;
    int position;
    int videoId;

    public ThumbnailLoadTask(Context context, View view, int position, int videoId, ListView listView) {
        super();
        this.itemView = view;
        this.position = position;
        this.videoId = videoId;
        this.context = context;
        this.listView = listView;
    }

    private Void loadThumbnail() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        VideoItem video = VideoUtils.queryVideoById(this.videoId, this.context.getContentResolver());

        if (video != null) {
            try {
                // Any exception from making the thumbnail is handled like a missing video, so the
                // fallback icon below still applies.
                this.thumbnail = ThumbnailUtils.createVideoThumbnail(video.path, MediaStore.Images.Thumbnails.MICRO_KIND);
            } catch (Exception ex) {
                this.thumbnail = null;
            }
        } else {
            this.thumbnail = null;
        }

        if (this.thumbnail == null) {
            this.thumbnail = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.dp_06_list_thumb_movie);
        }

        // The fallback icon is cached under this id too, not only a real thumbnail.
        MainActivity.cacheBitmap(this.videoId, this.thumbnail);
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.loadThumbnail();

        return null;
    }

    @Override
    protected void onPostExecute(Void o) {
        View view;
        if (this.itemView != null && this.listView != null) {
            try {
                // ListView reuses row views while scrolling, so the image is set only if this view
                // still maps to the position the task was started for. A reused or detached view
                // is left alone, and any error here is swallowed.
                if (this.listView.getPositionForView(this.itemView) == this.position &&
                        ((view = this.itemView.findViewById(R.id.thumbnail)) instanceof ImageView)) {
                    ImageView imageView = (ImageView)view;

                    if (this.thumbnail != null) {
                        imageView.setImageBitmap(this.thumbnail);
                    }
                }
            } catch (Exception ignore) {
                // suppress exception
            }
        }

        super.onPostExecute(o);
    }
}
