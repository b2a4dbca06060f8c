package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.location.Location;

/**
 *
 * 位置情報の取得状態に応じて呼び出されるコールバック
 *
 */
public interface LocationCallback {
  /**
   * 位置情報の取得を開始したときに呼び出される
   */
  public void onRequestStarted();

  /**
   * 位置情報の取得結果が出たときに呼び出される
   * @param status
   *     位置情報が正常に取得できればSUCCESS
   *     GPSが無効化されている場合などで取得できなければERROR
   * @param stream 最新の位置情報（取得ステータスがERRORの場合はnull）
   */
  public void onLocationResult(LocationStatus status, Location stream);

  /**
   * 位置情報プロバイダの状態が変化し、取得を続行できないときに呼び出される
   */
  public void onRequestFailed();
}
