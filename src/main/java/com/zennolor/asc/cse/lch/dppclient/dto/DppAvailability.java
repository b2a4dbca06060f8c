/*
 * Maps one-byte codes to navigation usage states. fromCode checks each constant in declaration
 * order and returns the first whose code equals the byte, so 3, which no constant holds, yields
 * UNKNOWN.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

/**
 * ナビ使用状態
 */
public enum DppAvailability {
  UNKNOWN((byte) -1),
  UNAVAILABLE((byte) 0),
  AVAILABLE((byte) 1),
  VERSION_MISMATCH((byte) 2);

  private byte code;

  private DppAvailability(byte code) {
    this.code = code;
  }

  public static DppAvailability fromCode(byte value) {
    DppAvailability[] availabilities = values();
    for (int i = 0; i < availabilities.length; i++) {
      if (value == availabilities[i].getCode()) {
        return availabilities[i];
      }
    }
    return UNKNOWN;
  }

  public final byte getCode() {
    return code;
  }
}
