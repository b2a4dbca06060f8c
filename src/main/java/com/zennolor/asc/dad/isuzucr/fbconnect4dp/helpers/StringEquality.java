package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

/**
 * {@link CharSequence}のequalsを提供するヘルパークラス<br>
 *
 */
public final class StringEquality {

  /**
   * 2つの{@link CharSequence}を比較し、内容が等しいかどうかをチェックする。<br>
   * <code>null</code>は空文字として扱う。
   *
   * <table border="1">
   *     <tbody>
   *     <tr><td>一方</td><td>もう一方</td><td>=</td></tr>
   *     <tr><td><code>null</code></td><td><code>null</code></td><td><code>true</code></td></tr>
   *     <tr><td><code>null</code></td><td><code>''</code></td><td><code>true</code></td></tr>
   *     <tr><td><code>''</code></td><td><code>''</code></td><td><code>true</code></td></tr>
   *     <tr><td><code>null</code></td><td><code>' '</code></td><td><code>false</code></td></tr>
   *     <tr><td><code>': '</code></td><td><code>' '</code></td><td><code>false</code></td></tr>
   *     </tbody>
   *     </table>
   *
   * @param a 比較する文字列1
   * @param b 比較する文字列2
   * @return 両者が等しければ<code>true</code>
   */
  public static boolean contentEquals(CharSequence a, CharSequence b) {
    if (a == null) {
      a = "";
    }
    if (b == null) {
      b = "";
    }
    // Other sequences go through String.valueOf, so a StringBuilder holding "ab" equals the String
    // "ab". The comparison is case-sensitive and does not trim.
    String as = a instanceof String ? (String) a : String.valueOf(a);
    String bs = b instanceof String ? (String) b : String.valueOf(b);
    return as.equals(bs);
  }
}
