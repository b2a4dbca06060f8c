package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

/**
 *
 * {@link ImageLoader#load(android.net.Uri, ImageCallback)} で要求した画像の取得に成功したときに、
 * その{@link ImageRequest}を受け取るコールバック
 *
 */
public interface ImageCallback {
  /**
   * Called on the main thread for network loads that reach state 2. Resource loads return ready
   * from load and never trigger it.
   */
  public void onImageLoaded(ImageRequest request);
}
