package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

/**
 * A marker interface without members
 */
public interface Marker {
}
