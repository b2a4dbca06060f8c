/*
 * Key strings for JSON response fields, exposed through getValue. Only each constant's string
 * argument has to match the response, so renaming a constant changes no lookup.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

public enum JsonKey
{
  NEXT_PAGE_TOKEN("nextPageToken"),
  ITEMS("items"),
  ID("id"),
  SNIPPET("snippet"),
  TITLE("title"),
  CHANNEL_TITLE("channelTitle"),
  THUMBNAILS("thumbnails"),
  DEFAULT("default"),
  URL("url"),
  CONTENT_DETAILS("contentDetails"),
  VIDEO_ID("videoId"),
  DURATION("duration"),
  RELATED_PLAYLISTS("relatedPlaylists"),
  ITEM_COUNT("itemCount"),
  STATISTICS("statistics"),
  VIEW_COUNT("viewCount");
  
  private String value;
  
  private JsonKey(String value)
  {
    this.value = value;
  }
  
  public final String getValue()
  {
    return this.value;
  }
}
