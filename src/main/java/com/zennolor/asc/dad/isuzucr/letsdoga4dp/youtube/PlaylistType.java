/*
 * Related playlist kinds the loaders can target, each carrying a string value.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

public enum PlaylistType
{
  FAVORITES("favorites");
  
  private String value;
  
  private PlaylistType(String value)
  {
    this.value = value;
  }
  
  public final String getValue()
  {
    return this.value;
  }
}
