/*
 * Applies bitmaps decoded by BitmapDecodeTask to a feed row on the handler's thread. Each message
 * carries the callback and the bitmap as a two-element array; a null bitmap or another message
 * code changes nothing.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.PostType;

final class FeedImageHandler extends Handler {
    FeedImageHandler() {
    }

    @Override
    public final void handleMessage(Message msg) {
        Object[] objs = (Object[]) msg.obj;
        ImageLoadCallback callback = (ImageLoadCallback) objs[0];
        Bitmap bitmap = (Bitmap) objs[1];
        if (msg.what == FeedListAdapter.imageMessage && bitmap != null) {
            // Link posts show their picture in the nested attachment block instead of the main
            // photo view.
            if (callback.holder.postType != PostType.LINK) {
                callback.holder.photoView.setImageBitmap(bitmap);
                callback.holder.photoView.setVisibility(View.VISIBLE);
                // A positive maxHeight caps the minimum height: maxHeight 900 with a 1200-pixel
                // bitmap gives 900.
                if (callback.maxHeight > 0) {
                    callback.holder.photoView.setMinimumHeight(Math.min(callback.maxHeight, bitmap.getHeight()));
                }
            } else {
                callback.holder.nestPhotoView.setImageBitmap(bitmap);
                callback.holder.nestPhotoView.setVisibility(View.VISIBLE);
                if (callback.maxHeight > 0) {
                    callback.holder.nestPhotoView.setMinimumHeight(Math.min(callback.maxHeight, bitmap.getHeight()));
                }
            }
        }
    }
}
