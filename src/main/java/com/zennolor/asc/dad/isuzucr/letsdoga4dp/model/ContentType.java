/*
 * Two kinds of content; VideoGroup uses one to tag its item strings.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.model;

public enum ContentType {
    VIDEOS,
    PLAYLIST;
}
