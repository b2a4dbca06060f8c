/*
 * Decodes fetched image bytes into a Bitmap on a worker thread, then posts the result to
 * FeedListAdapter's shared imageHandler together with the callback that asked for it. A first pass
 * reads only the bounds, without allocating pixels, and that size picks the sample size for the
 * second, real decode. Missing or empty bytes skip decoding and post a null bitmap, which
 * FeedImageHandler ignores.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.ImageRequest;

final class BitmapDecodeTask implements Runnable {
    final ImageLoadCallback callback;
    private final ImageRequest response;

    BitmapDecodeTask(ImageLoadCallback callback, ImageRequest response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        ImageRequest response = this.response;
        if (response.imageData != null && response.imageData.length > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(response.imageData, 0, response.imageData.length, options);
            // Example: a 1280-wide, 960-high image exceeds the bounds and is wider than tall, so
            // the sample size is round(960 / 640) = round(1.5) = 2.
            int height = options.outHeight;
            int width = options.outWidth;
            // Downsample images larger than 480x640
            options.inSampleSize = (height <= 640 && width <= 480) ? 1 : width > height ? Math.round(((float) height) / 640.0f) : Math.round(((float) width) / 480.0f);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(response.imageData, 0, response.imageData.length, options);
        }
        FeedListAdapter.imageHandler.sendMessage(FeedListAdapter.imageHandler.obtainMessage(FeedListAdapter.imageMessage, new Object[]{this.callback.self, bitmap}));
    }
}
