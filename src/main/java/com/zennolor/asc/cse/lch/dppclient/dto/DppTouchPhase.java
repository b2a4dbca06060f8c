/*
 * Converts one-byte touch phase codes to phases by a linear search, returning UNKNOWN when nothing
 * matches. Note that end is 0, start is 1 and update is 2.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

public enum DppTouchPhase {
  UNKNOWN((byte) -1),
  TOUCH_START((byte) 1),
  TOUCH_UPDATE((byte) 2),
  TOUCH_END((byte) 0);

  private byte code;

  DppTouchPhase(byte code) {
    this.code = code;
  }

  public static DppTouchPhase fromCode(byte value) {
    DppTouchPhase[] phases = values();
    for (int i = 0; i < phases.length; i++) {
      if (value == phases[i].getCode()) {
        return phases[i];
      }
    }
    return UNKNOWN;
  }

  public final byte getCode() {
    return code;
  }
}
