/*
 * Lists known navigation unit models, each with a variant code and a country number. fromBytes and
 * toBytes convert between a constant and an 11-byte field that holds the model name as 10 ASCII
 * characters.
 */
package com.zennolor.asc.cse.lch.dppclient.dto;

import java.io.UnsupportedEncodingException;

public enum DppNaviModel {
  CVVX45G0TT("CVVX45G0TT", "111", "000011"),
  CVVX45G3YT("CVVX45G3YT", "000", "V00000"),
  CVVX45G01T("CVVX45G01T", "000", "V00000"),
  CVVX45G0YT("CVVX45G0YT", "000", "V00000"),
  CVVX45G1YT("CVVX45G1YT", "000", "V00000"),
  CVVX45G4YT("CVVX45G4YT", "000", "V00000"),
  CVVX45G2YT("CVVX45G2YT", "000", "V00000"),
  CVVX45F0RT("CVVX45F0RT", "000", "V00000"),
  CVVX45G5YT("CVVX45G5YT", "000", "V00000"),
  CVVX45G6YT("CVVX45G6YT", "000", "V00000"),
  CVVX45GATT("CVVX45GATT", "111", "000011"),
  CVVX45G7YT("CVVX45G7YT", "000", "V00000"),
  CVVX45GC1T("CVVX45GC1T", "000", "V00000"),
  CVVX45G8YT("CVVX45G8YT", "000", "V00000"),
  CVVX45G9YT("CVVX45G9YT", "000", "V00000"),
  CVVX45GBYT("CVVX45GBYT", "000", "V00000"),
  /**
   * Its 7-character name can never equal the 10-character string that fromBytes builds, so this
   * constant is only ever returned as the fallback.
   */
  UNKNOWN("UNKNOWN", "000", "V00000");

  private static final String TAG = DppNaviModel.class.getSimpleName();

  private String modelName;

  private String variantCode;

  private String countryNo;

  private DppNaviModel(String modelName, String variantCode, String countryNo) {
    this.modelName = modelName;
    this.variantCode = variantCode;
    this.countryNo = countryNo;
  }

  // Expects an 11-byte field whose first 10 bytes hold the ASCII model name.
  public static DppNaviModel fromBytes(byte[] bytes) {
    // A field of any other length is rejected before decoding, so a short array never causes an
    // out-of-range read.
    if (bytes.length != 11) {
      return UNKNOWN;
    }
    String str;
    try {
      // Every Java platform must support US-ASCII, so the catch below is a formality.
      str = new String(bytes, 0, 10, "US-ASCII");
    } catch (UnsupportedEncodingException e) {
      return UNKNOWN;
    }
    DppNaviModel[] models = values();
    for (int i = 0; i < models.length; i++) {
      // The comparison is exact and case-sensitive over all 10 characters.
      if (str.equals(models[i].getModelName())) {
        return models[i];
      }
    }
    return UNKNOWN;
  }

  public final String getModelName() {
    return modelName;
  }

  public final String getVariantCode() {
    return variantCode;
  }

  /**
   * The distribution code that the CRM server takes as its Country-No header.
   */
  public final String getCountryNo() {
    return countryNo;
  }

  public final byte[] toBytes() {
    byte[] result = new byte[11];
    byte[] nameBytes;
    try {
      nameBytes = modelName.getBytes("US-ASCII");
    } catch (UnsupportedEncodingException e) {
      nameBytes = UNKNOWN.modelName.getBytes();
    }
    // Bytes after the name stay zero. A 10-character name leaves only the last byte as 0 and reads
    // back as the same model, while UNKNOWN leaves four zeros and reads back as UNKNOWN through
    // the fallback.
    System.arraycopy(nameBytes, 0, result, 0, nameBytes.length);
    return result;
  }
}
