/*
 * Orders FolderItem entries by their name field, using the collator from CollatorHolder when there
 * is one and a case-insensitive String comparison otherwise.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.CollatorHolder;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.FolderItem;

/** フォルダタイトルを比較するComparatorクラス */
public final class FolderTitleComparator implements Serializable, Comparator<FolderItem> {
    
    /**
     * 比較処理。
     * @param entry1 比較対象のフォルダ情報
     * @param entry2 比較対象のフォルダ情報
     * @return Collator.compare実行後の整数
     */
    public int compare(FolderItem entry1, FolderItem entry2) {
        // Fetched on each call rather than kept in the comparator.
        Collator collator = CollatorHolder.getInstance().getCollator();
        if (collator != null) {
            return collator.compare(entry1.name, entry2.name);
        } else {
            // Without a collator, "apple" and "Apple" compare equal (0).
            return entry1.name.compareToIgnoreCase(entry2.name);
        }
    }
}
