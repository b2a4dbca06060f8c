package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

/**
 * 「ラベル＋値」の表示に対応した{@link android.widget.ListView}に表示させるアイテム
 *
 */
public interface LabelItem {
  /**
   * {@link android.widget.ListView}で表示するときのラベル名
   * @return ラベル名
   */
  public abstract String getLabel();

  /**
   * {@link android.widget.ListView}で表示するときの値
   * @return 表示する値
   */
  public abstract String getValue();
}
