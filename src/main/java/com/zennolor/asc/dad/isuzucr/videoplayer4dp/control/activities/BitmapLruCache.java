/*
 * Caches bitmaps in an LruCache whose capacity, passed as size, is counted in kilobytes of bitmap
 * data rather than in number of entries.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapLruCache extends LruCache {
	final MainActivity activity;

	BitmapLruCache(MainActivity activity, int size) {
		super(size);
		this.activity = activity;
	}

	@Override
	protected final int sizeOf(Object key, Object val) {
		// Measured in kilobytes
		return ((Bitmap)val).getByteCount() / 1024;
	}
}
