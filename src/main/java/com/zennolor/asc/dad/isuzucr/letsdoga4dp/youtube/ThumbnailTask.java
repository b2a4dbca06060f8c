/*
 * Shows one thumbnail in an ImageView. onPreExecute shows the progress bar. loadData takes the
 * bitmap from the BitmapCache under the view's tag, or downloads it from the task key, decodes it
 * and caches it. onPostExecute then puts the bitmap or a placeholder into the view. The tag
 * captured at construction is compared with the view's current tag at the end, so a view retagged
 * in the meantime is left alone.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.NetworkTask;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.ThumbnailItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class ThumbnailTask
  extends NetworkTask<Object>
{
  private BitmapCache cache;
  private ProgressBar progressBar = null;
  private ImageView imageView = null;
  private String imageTag = null;
  private int placeholderResId;
  
  public ThumbnailTask(Context context, BitmapCache cache, ProgressBar progressBar, ImageView imageView, String imageUrl)
  {
    super(context, imageUrl, null);
    this.cache = cache;
    this.progressBar = progressBar;
    this.imageView = imageView;
    // The tag is read once here, so the view must carry a non-null tag before the task is built.
    this.imageTag = this.imageView.getTag().toString();
    this.placeholderResId = R.drawable.ytb_list_thumb_movie;
  }
  
  @Override
  protected final Object loadData()
  {
    ThumbnailItem item;
    // Locking on the context lets only one task sharing it run this block at a time, so downloads
    // and cache writes do not overlap.
    synchronized (this.context)
    {
      item = new ThumbnailItem();
      item.thumbnail = null;
      item.label = this.imageTag;
      try
      {
        // Uses the cached bitmap if present, otherwise downloads and caches it.
        Bitmap bitmap = this.cache.getBitmap(this.imageTag);
        if (bitmap == null)
        {
          InputStream stream = new URL(this.key).openStream();
          bitmap = BitmapFactory.decodeStream(stream);
          stream.close();
          // A stream that does not decode returns early, caching nothing and not setting SUCCESS.
          if (bitmap == null) {
            return item;
          }
          BitmapCache cache = this.cache;
          // The map is recreated here because BitmapCache.clear sets it to null.
          if (cache.cache == null) {
            cache.cache = new HashMap<>();
          }
          cache.cache.put(this.imageTag, bitmap);
        }
        item.thumbnail = bitmap;
        // SUCCESS is set only once a bitmap is in hand; onPostExecute uses it to choose between
        // the bitmap and the placeholder.
        this.status = ResultCode.SUCCESS;
      }
      catch (MalformedURLException e)
      {
        e.getMessage();
      }
      catch (IOException e)
      {
        e.getMessage();
      }
    }
    return item;
  }
  
  @Override
  protected final void onPreExecute()
  {
    // The bar shows, and the image hides but keeps its layout space.
    this.progressBar.setVisibility(View.VISIBLE);
    this.imageView.setVisibility(View.INVISIBLE);
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    ThumbnailItem item = (ThumbnailItem)result;
    // With no item, the view gets whatever the cache holds under the original tag, or the
    // placeholder, with no tag check.
    if (item == null)
    {
      Bitmap bitmap = this.cache.getBitmap(this.imageTag);
      if (bitmap != null) {
        this.imageView.setImageBitmap(bitmap);
      } else {
        this.imageView.setImageResource(this.placeholderResId);
      }
      this.progressBar.setVisibility(View.INVISIBLE);
      this.imageView.setVisibility(View.VISIBLE);
    }
    // Only updates the view if it still shows the image this task was started for.
    else if (item.label.equals(this.imageView.getTag().toString()))
    {
      if (this.status == ResultCode.SUCCESS) {
        this.imageView.setImageBitmap(item.thumbnail);
      } else {
        this.imageView.setImageResource(this.placeholderResId);
      }
      this.progressBar.setVisibility(View.INVISIBLE);
      this.imageView.setVisibility(View.VISIBLE);
    }
  }
}
