package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.entity.GeoPoint;

/**
 * 地名変換状態を表す要求定義
 *
 */
public final class GeocodeRequest {
  /** 地名を取得する座標 */
  GeoPoint key;
  /** 取得された地名を通知するコールバック */
  AddressCallback callback;
}
