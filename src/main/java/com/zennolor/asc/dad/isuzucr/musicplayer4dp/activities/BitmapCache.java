/*
 * LRU bitmap cache keyed by string, in which sizeOf counts whole kilobytes, so cacheSize is a
 * budget in kilobytes.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.activities;

import android.graphics.Bitmap;

final class BitmapCache extends android.support.v4.util.LruCache<String, Bitmap> {

    BitmapCache(int cacheSize) {
        super(cacheSize);
    }

    // size of a cached bitmap in kilobytes
    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
