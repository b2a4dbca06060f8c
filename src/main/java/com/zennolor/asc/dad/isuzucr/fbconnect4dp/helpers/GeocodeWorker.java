/*
 * One of the background threads of GeocodingService. Each thread loops taking requests from the
 * service's shared queue and answers from the shared LRU cache when it can. Otherwise it
 * reverse-geocodes, caches only non-null names, and posts results to the service's static Handler
 * as AddressDelivery runnables. An interrupt ends the loop, either inside take or at the next loop
 * check.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.entity.GeoPoint;

final class GeocodeWorker extends Thread {
  final GeocodingService service;

  public GeocodeWorker(GeocodingService service, int id) {
    // The name ends with the index passed by startWorkers, giving LoadLocationNameTask:0 and
    // LoadLocationNameTask:1.
    super("LoadLocationNameTask:" + id);
    this.service = service;
  }

  @Override
  public void run() {
    // 逆ジオコードリクエストを処理するスレッド本体

    // このスレッドで処理中の地名変換リクエスト
    GeocodeRequest request;

    while (!isInterrupted()) {
      try {
        // 先にQueue
        request = service.queue.take();
      } catch (InterruptedException e) {
        // stopWorkersからinterruptされたので、何もせず終了
        return;
      }

      // キャッシュに座標とマッチする地名があれば再利用
      String name = service.cache.get(request.key);
      if (name != null) {
        // キャッシュに地名があればそのまま渡す
        GeocodingService.handler.post(new AddressDelivery(request.callback, name));
        continue;
      }

      // キャッシュに地名がなければ逆ジオコーディングを実行
      GeoPoint key = request.key;
      name = service.reverseGeocode(key.getLatitude(), key.getLongitude());
      // When reverseGeocode returns null (no address, all parts empty, or an IOException), nothing
      // is cached and no callback is posted for this request.
      if (name != null) {
        // 取得できた地名のみをキャッシュに保持する
        service.cache.put(request.key, name);
        // 変換した地名をAddressDeliveryで渡す
        GeocodingService.handler.post(new AddressDelivery(request.callback, name));
      }
      // nullは処理しない
    }
  }
}
