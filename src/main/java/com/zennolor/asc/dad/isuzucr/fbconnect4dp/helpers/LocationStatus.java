package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

/**
 *
 * 位置情報の取得状態
 *
 */
public enum LocationStatus {
  /** 成功 */
  SUCCESS,
  /** 位置情報未取得/設定未有効化 */
  ERROR
}
