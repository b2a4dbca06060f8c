/*
 * Key strings for the error fields of a JSON response, each exposed through getValue.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

public enum ErrorKey
{
  ERROR("error"),
  ERRORS("errors"),
  REASON("reason");
  
  private String value;
  
  private ErrorKey(String value)
  {
    this.value = value;
  }
  
  public final String getValue()
  {
    return this.value;
  }
}
