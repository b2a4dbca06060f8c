/*
 * Loads images by URI and caches the resulting ImageRequest objects. load returns the cached
 * request for a URI or creates one, decoding android.resource URIs on the calling thread. All
 * other URIs are queued for three ImageLoaderThread workers that fetch them over HTTP. Callers
 * read state and imageData from the returned request, and after a successful network fetch an
 * ImageCallback is posted through the static main-thread Handler. Queued requests progress only
 * after startThreads; stopThreads interrupts and joins the workers.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.FbConnectInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 *
 * 画像表示を管理するクラス<br>
 * イメージ取得状態を内部キャッシュに蓄積して、<br>
 * 呼び出し時点の状態を返す<br>
 * ネットワーク上の画像はバックグランドスレッドが取得し、<br>
 * 取得に成功した場合は指定したコールバックに通知する<br>
 *
 */
public final class ImageLoader {

  /**
   * アプリ内リソースを表すURIの先頭部分
   */
  public static final String resourceUriPrefix = new StringBuilder(ContentResolver.SCHEME_ANDROID_RESOURCE)
      .append("://")
      .append(FbConnectInfo.class.getPackage().getName())
      .append('/')
      .toString();

  /**
   * URIが指定されなかった場合に使用する画像のURI
   */
  public static final Uri placeholderUri = Uri.parse(new StringBuilder(resourceUriPrefix)
      .append(R.drawable.kari_failed)
      .toString());

  /**
   * UIスレッドへ結果を通知するためのHandler
   */
  static Handler mainHandler = new Handler();
  private Context context = null;
  private List<ImageLoaderThread> threads = new ArrayList<ImageLoaderThread>();

  /**
   * Keyed by the URI after null is replaced by placeholderUri; whole requests are stored, so one
   * pending request is shared by every caller of the same URI.
   */
  private android.support.v4.util.LruCache<Uri, ImageRequest> cache;
  BlockingDeque<ImageRequest> queue;

  /**
   * 画像取得状態管理のインスタンスを作成、初期化
   *
   * @param contextArg 使用するContext(<code>Activity</code>)
   */
  public ImageLoader(Context contextArg) {

    // Context生成
    this.context = contextArg;

    // Use 1/4th of the available memory for this memory cache.
    int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L / 4L);
    // 1画像あたり500KB程度と想定してキャッシュ個数を算出する
    cacheSize /= 500;
    // LruCache counts one unit per entry by default, so this caps the number of requests: a 64 MB
    // heap gives 65536 KB / 4 = 16384, then / 500 = 32 entries.
    cache = new android.support.v4.util.LruCache<Uri, ImageRequest>(cacheSize);
    queue = new LinkedBlockingDeque<ImageRequest>();
  }

  /**
   * 画像データを取得する
   *
   * @param uri 取得する画像のURI（<code>null</code>の場合は{@link #placeholderUri}を使う）
   * @param callback 取得成功時に通知するコールバック
   * @return 画像データと取得状態を保持する取得要求
   */
  public ImageRequest load(final Uri uri, ImageCallback callback) {
    Uri u = uri;

    // URIが指定されていない場合はプレースホルダーのURIで差し替える
    if (uri == null) {
      u = placeholderUri;
    }

    // キャッシュがある場合はキャッシュを取り出して返す
    ImageRequest request = this.cache.get(u);
    // On a hit the stored request is returned in whatever state it is in, and the callback passed
    // in this call is not recorded; only the first caller's callback is ever notified.
    if (request == null) {
      request = new ImageRequest(u);
      request.callback = callback;

      // Android内部リソースの場合はその場で読み込む
      if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(u.getScheme())) {
        // Resource images are decoded synchronously here, so the returned request is already
        // complete and no callback is posted for it.
        Bitmap bitmap = loadBitmap(u);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encoding as JPEG at quality 100 gives imageData the same byte-array form as network
        // downloads.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        request.imageData = out.toByteArray();
        // State 2 marks the request fetched, using the codes documented on ImageRequest.state.
        request.state = 2;

      // それ以外はキューの先頭に入れてバックグランドで取得する
      } else {
        request.state = 0;
        // Queued at the head, so the most recent request is fetched first.
        queue.addFirst(request);
      }

      // Stored before any fetch completes, so repeat calls for the same URI reuse this request
      // instead of queuing it again.
      this.cache.put(u, request);
    }

    return request;
  }

  /**
   * Starts three worker threads, first stopping any running ones so a restart never leaves extra
   * threads.
   */
  public void startThreads() {
    // 既に開始状態の場合は一度停止する
    if (threads.size() > 0) {
      this.stopThreads();
    }

    // バックグランドで動作するキャッシュ取得スレッド
    for (int i = 0; i < 3; i++) {
      ImageLoaderThread t = new ImageLoaderThread(this, i);
      t.start();
      threads.add(t);
    }
  }

  public void stopThreads() {
    // Interrupting all threads before joining any lets them wind down together.
    for (ImageLoaderThread t : threads) {
      t.interrupt();
    }
    for (ImageLoaderThread t : threads) {
      try {
        t.join();
      } catch (InterruptedException e) {
        // 処理しない
      }
    }
    // An empty list lets the next startThreads create new threads; queued requests stay in the
    // deque.
    threads.clear();
  }

  /**
   * 指定されたURIの画像を読み込む
   * @param uri 読み込む画像のURI
   * @return 読み込んだ画像（失敗した場合は<code>null</code>）
   */
  private Bitmap loadBitmap(Uri uri) {

    Bitmap bitmap = null;

    InputStream in = null;
    try {
      if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
        in = context.getContentResolver().openInputStream(uri);
      } else {
        in = new URL(uri.toString()).openStream();
      }

      // decodeStream returns null for data it cannot decode; an IOException also leaves bitmap
      // null.
      bitmap = BitmapFactory.decodeStream(in);

    } catch (IOException e) {
      e.getMessage();

    } finally {
      // The stream is closed on every path, and a failure to close is ignored.
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          // 処理しない
        }
      }
    }

    return bitmap;
  }
}
