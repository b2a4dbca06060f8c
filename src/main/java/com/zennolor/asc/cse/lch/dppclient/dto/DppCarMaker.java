/*
 * Lists car makers, each with a one-byte code and two capability flags. fromCode scans the
 * constants for an equal code and returns UNKNOWN when none matches; for example 19 gives HONDA,
 * while 5 falls in the unused gap below 16 and gives UNKNOWN.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

/**
 * 車メーカ識別子
 */
public enum DppCarMaker {
  MARKETING_13((byte) 0, true, true),
  SUBARU((byte) 16, true, true),
  DAIHATSU((byte) 17, false, false),
  NISSAN_13_14((byte) 18, true, false),
  HONDA((byte) 19, true, false),
  MAZDA((byte) 20, false, false),
  SUZUKI((byte) 21, false, false),
  ISUZU((byte) 22, true, false),
  UNKNOWN((byte) -1, false, false);

  private byte code;

  private boolean supportsNavigation;
  private boolean supportsTouch;

  /**
   * The flags are given touch first, then navigation, so ISUZU((byte) 22, true, false) supports
   * touch but not navigation.
   */
  private DppCarMaker(byte code, boolean supportsTouch, boolean supportsNavigation) {
    this.code = code;
    this.supportsTouch = supportsTouch;
    this.supportsNavigation = supportsNavigation;
  }

  public static DppCarMaker fromCode(byte value) {
    DppCarMaker[] makers = values();
    for (int i = 0; i < makers.length; i++) {
      if (value == makers[i].getCode()) {
        return makers[i];
      }
    }
    return UNKNOWN;
  }

  public final byte getCode() {
    return code;
  }

  public final boolean getSupportsNavigation() {
    return supportsNavigation;
  }
}
