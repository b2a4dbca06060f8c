/*
 * Mutable record of a video's id, title, description and thumbnail URL.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.model;

public final class VideoDetail {
    public String id;
    public String title;
    public String description;
    public String thumbnailUrl;
}
