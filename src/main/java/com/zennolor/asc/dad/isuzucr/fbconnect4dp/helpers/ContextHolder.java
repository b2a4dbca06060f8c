/*
 * Wraps a single Context in a public mutable field, so one holder object can be passed around and
 * its Context replaced.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.content.Context;

/**
 *
 * 保持するContextのAccessorを提供するホルダークラス
 *
 */
public final class ContextHolder {
  /**
   * 対象のContext
   */
  public Context context;

  /**
   * 指定したContextを格納したContextHolderを作成する<br>
   * @param context ContextHolderに格納するContext
   */
  public ContextHolder(Context context) {
    this.context = context;
  }
}
