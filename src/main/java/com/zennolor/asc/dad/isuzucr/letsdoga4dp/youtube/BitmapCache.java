/*
 * Keeps bitmaps in memory by string key. getBitmap returns null for a missing key or after clear,
 * which drops the map until a writer recreates it.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class BitmapCache
{
  Map<String, Bitmap> cache = new HashMap<>();
  
  public final Bitmap getBitmap(String key)
  {
    if ((this.cache != null) && (this.cache.containsKey(key))) {
      return this.cache.get(key);
    }
    return null;
  }
  
  public final void clear()
  {
    if (this.cache != null)
    {
      this.cache.clear();
      this.cache = null;
    }
  }
}
