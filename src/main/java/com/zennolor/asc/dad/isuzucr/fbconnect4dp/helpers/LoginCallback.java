package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import com.facebook.FacebookException;

/**
 *
 * Fbログイン後に呼び出されるコールバック
 *
 */
public interface LoginCallback {
  /** トークンが更新され、必要な権限がすべて付与されている場合に呼び出される */
  public void onSuccess();
  /** ログイン失敗時の処理 */
  public void onError(FacebookException exception);
  /** エラー終了/成功後に後処理実行用 */
  public void onFinished();
}
