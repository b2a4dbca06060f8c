/*
 * Receiver for the focus gains and losses that the application forwards.
 */
package com.zennolor.asc.dad.isuzucr;

public interface AudioFocusCallback {
  void onFocusGained();

  void onFocusLost();
}
