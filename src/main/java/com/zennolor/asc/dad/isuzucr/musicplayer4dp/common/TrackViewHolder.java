/*
 * Caches a row's text views so that each inflated row looks them up only once; fields the chosen
 * layout does not use stay null.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.widget.TextView;

final class TrackViewHolder
{
    TextView title;
    TextView duration;
    TextView album;
    TextView artist;
    TextView trackNumber;
}
