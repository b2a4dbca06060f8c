package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.widget.TextView;

/**
 * ViewとViewに表示しているデータとを紐づけるための入れ物で、
 * {@link LabelAdapter}でのみ使用する
 *
 * @param <T> Viewに表示するデータモデルクラスの型
 */
public final class ViewHolder<T> {
  /** データのラベル名を表示する{@link android.widget.TextView}  */
  public TextView labelView;
  /** データの値を表示する{@link android.widget.TextView}  */
  public TextView valueView;
  /** 表示対象のデータ  */
  public T item;
}
