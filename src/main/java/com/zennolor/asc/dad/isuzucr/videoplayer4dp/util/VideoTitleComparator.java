/*
 * Orders VideoItem entries by their title field, using the collator from CollatorHolder when there
 * is one and a case-insensitive String comparison otherwise.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.CollatorHolder;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;

/** 動画タイトルを比較するComparatorクラス */
public final class VideoTitleComparator implements Serializable, Comparator<VideoItem> {
    
    /**
     * 比較処理。
     * @param video1 比較対象の動画情報
     * @param video2 比較対象の動画情報
     * @return Collator.compare実行後の整数
     */
    
    public int compare(VideoItem video1, VideoItem video2) {
        
        // Fetched on each call rather than kept in the comparator.
        Collator collator = CollatorHolder.getInstance().getCollator();
        if (collator != null) {
            return collator.compare(video1.title, video2.title);
        } else {
            // Without a collator, "movie" and "MOVIE" compare equal (0).
            return video1.title.compareToIgnoreCase(video2.title);
        }
        
    }
}
