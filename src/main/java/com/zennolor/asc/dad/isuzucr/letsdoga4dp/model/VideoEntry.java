/*
 * Mutable listing record for one video; every field, even duration and view count, is a string.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.model;

public final class VideoEntry {
    public String videoId;
    public String videoTitle;
    public String duration;
    public String publishedAt;
    public String channelName;
    public String viewCount;
}
