/*
 * Opens the app's private SharedPreferences file MY_PREFERENCES and exposes it through a public
 * field, next to a public editor field for writes.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * SharedPreferencesを使用するクラスで共通して持つオブジェクト
 *
 */
public final class PreferencesHolder {
  /** 設定値の取得用Preferences */
  public SharedPreferences preferences;

  /** 設定値の保存用Preferences */
  public SharedPreferences.Editor editor;

  /**
   * 設定値を取得するPreferencesを作成する
   *
   * @param context 設定値を取得したい{@link Context}
   */
  public PreferencesHolder(Context context) {
    // The constructor assigns only preferences; editor stays null until some code assigns it, for
    // example with preferences.edit().
    preferences = context.getSharedPreferences("MY_PREFERENCES",
        Context.MODE_PRIVATE);
  }
}
