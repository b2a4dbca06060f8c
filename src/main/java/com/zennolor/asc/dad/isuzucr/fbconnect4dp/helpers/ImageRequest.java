package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.net.Uri;

/**
 * 画像データの取得状態を表す要求定義
 *
 */
public final class ImageRequest {
  /** 取得対象イメージのURI */
  Uri uri;
  /** 取得状態（0:待機中、1:取得中、2:取得成功、3:取得失敗） */
  public int state = 0;
  /** 取得完了時に通知するコールバック */
  ImageCallback callback;
  /** 取得したイメージのバイナリ表現 */
  public byte[] imageData = null;

  /**
   * 取得するイメージを指定してRequestを作成する
   * @param uri 取得したいイメージのURI
   */
  ImageRequest(Uri uri) {
    // state starts at 0 (waiting). imageData stays null until a load reaches state 2.
    this.uri = uri;
  }
}
