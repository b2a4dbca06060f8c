/*
 * Converts one-byte gesture codes to gesture types by a linear search over the constants, falling
 * back to UNKNOWN for any unmatched byte.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

public enum DppGestureType {
  UNKNOWN((byte) -1),
  NONE((byte) 0),
  FLICK((byte) 1),
  PINCH((byte) 2);

  private byte code;

  DppGestureType(byte code) {
    this.code = code;
  }

  public static DppGestureType fromCode(byte value) {
    DppGestureType[] types = values();
    for (int i = 0; i < types.length; i++) {
      if (value == types[i].getCode()) {
        return types[i];
      }
    }
    return UNKNOWN;
  }

  public final byte getCode() {
    return code;
  }
}
