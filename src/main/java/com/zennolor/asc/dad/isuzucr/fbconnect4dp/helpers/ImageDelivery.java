package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

/**
 * バックグランドスレッドから直接コールバックを発火させず、
 * {@link android.os.Handler} を通じてUI(Main)Threadのrunnableとして処理し、メインスレッドからコールバックを発火させる<br>
 *
 */
final class ImageDelivery implements Runnable {
  private ImageCallback callback;
  private ImageRequest request;

  ImageDelivery(ImageCallback callback, ImageRequest request) {
    this.callback = callback;
    this.request = request;
  }

  @Override
  public void run() {
    if (callback != null) {
      // Runs on the main thread. The callback receives the same request object, with imageData
      // already set.
      callback.onImageLoaded(request);
    }
  }

}
