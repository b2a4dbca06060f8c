package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

/**
 *
 * 地名解決が完了した後に呼び出されるコールバック
 *
 */
public interface AddressCallback {
  /** 地名取得（geocoding）処理の完了時に呼び出される */
  public void onAddressResolved(String address);
}
