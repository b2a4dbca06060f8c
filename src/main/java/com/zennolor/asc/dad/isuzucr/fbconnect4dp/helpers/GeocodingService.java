/*
 * Resolves coordinates to a display name on background threads. requestAddress pushes a request
 * onto the front of a blocking deque, and two GeocodeWorker threads take from it. On a miss in a
 * 100-entry LruCache keyed by GeoPoint, they call reverseGeocode and post the name back through
 * the static Handler. Queued requests are processed only while workers started by startWorkers are
 * running. stopWorkers interrupts and joins the threads and leaves pending requests in the queue.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.entity.GeoPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 *
 * {@link Geocoder}による逆ジオコーディングで座標の地名を取得する<br>
 * バックグランドスレッドがQueueの順に逆ジオコーディングを処理していく<br>
 * 既にキャッシュにある座標と一致する場合はキャッシュの地名が使われる<br>
 *
 */
public final class GeocodingService {

  /**
   * Created when the class is initialized, so it binds to the Looper of the thread that first uses
   * the class; that thread is where every AddressCallback runs.
   */
  static Handler handler = new Handler();
  private Context context = null;
  private List<GeocodeWorker> workers = new ArrayList<GeocodeWorker>();

  /**
   * Shared with the workers; the support LruCache synchronizes its methods and evicts the least
   * recently used names beyond 100, and hits depend on GeoPoint's equals and hashCode.
   */
  android.support.v4.util.LruCache<GeoPoint, String> cache;
  BlockingDeque<GeocodeRequest> queue;

  /**
   * 逆ジオコーディングリクエスト管理のインスタンスを作成、初期化
   *
   * @param contextArg 使用するContext(<code>Activity</code>)
   */
  public GeocodingService(Context contextArg) {
    this.context = contextArg;
    cache = new android.support.v4.util.LruCache<GeoPoint, String>(100);
    queue = new LinkedBlockingDeque<GeocodeRequest>();
  }

  /**
   * 端末の言語設定に応じた地名を取得する<br>
   * @param latitude 変換する緯度
   * @param longitude 変換する経度
   * @return 変換できれば文字列、失敗すれば<code>null</code>が返される<br>
   */
  String reverseGeocode(double latitude, double longitude) {
    // A new Geocoder per call with the default Locale, so names follow the device language at the
    // time of each request.
    Geocoder gcd = new Geocoder(context, Locale.getDefault());
    List<Address> addresses;

    String address = null;
    try {
      // Asks for at most one result, and only the first is used.
      addresses = gcd.getFromLocation(latitude, longitude, 1);
      // 逆ジオコーディングする
      if (addresses != null && !addresses.isEmpty()) {
        Address ad = addresses.get(0);
        StringBuffer out = new StringBuffer();
        // 日本の場合は国名は表示しない
        String name = nullToEmpty(ad.getCountryName());
        if (name.equals("日本")) {
          name = "";
        }
        out.append(name);
        // 都道府県
        out.append(nullToEmpty(ad.getAdminArea()));
        // 市区町村
        out.append(nullToEmpty(ad.getLocality()));

        // Parts are joined with no separator: country 日本, admin area 東京都 and locality 港区 give
        // 東京都港区, then a space and the fb_feed_fromlocation string are appended.
        address =  out.toString();
        // 何も取得できていない空文字は返さない
        if (!address.equals("")) {
          address +=  " " + context.getString(R.string.fb_feed_fromlocation);
        } else {
          // An empty result becomes null, so the worker neither caches nor delivers it.
          address = null;
        }
      }
    } catch (IOException e) {
      // ネットワーク例外などでgcd.getFromLocationが失敗することを捕捉
      // 処理しない
    }
    return address;
  }

  /**
   * nullなら""を返す<br>
   * @param s nullの可能性がある文字列
   * @return 文字列を変換した結果
   */
  private static String nullToEmpty(String s) {
    return s == null ? "" : s;
  }

  /**
   * 座標の地名の取得をキューの先頭に入れる<br>
   * @param key 地名を取得する座標
   * @param callback 取得された地名を通知するコールバック
   */
  public void requestAddress(GeoPoint key, AddressCallback callback) {
    GeocodeRequest request = new GeocodeRequest();
    request.key = key;
    request.callback = callback;
    // addFirst makes the newest request the next one taken, so the most recently requested place
    // is resolved first and older requests wait behind it.
    queue.addFirst(request);
  }

  /**
   * バックグランドスレッドを開始する<br>
   * 既に開始状態の場合は一度停止してから再開する<br>
   */
  public void startWorkers() {
    // 既に開始状態の場合は一度停止する
    if (workers.size() > 0) {
      this.stopWorkers();
    }

    // バックグランドで動作する地名取得スレッド
    for (int i = 0; i < 2; i++) {
      GeocodeWorker t = new GeocodeWorker(this, i);
      t.start();
      workers.add(t);
    }
  }

  /**
   * バックグランドスレッドを停止する<br>
   */
  public void stopWorkers() {
    for (GeocodeWorker t : workers) {
      // Every thread is interrupted first so all stop together, then each is joined so none is
      // still running when the list is cleared.
      t.interrupt();
    }
    for (GeocodeWorker t : workers) {
      try {
        t.join();
      } catch (InterruptedException e) {
        // 処理しない
      }
    }
    // Clearing lets a later startWorkers create fresh threads; requests left in the queue are
    // served by them.
    workers.clear();
  }
}
