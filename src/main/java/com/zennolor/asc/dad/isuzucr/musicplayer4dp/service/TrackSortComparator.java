/*
 * Orders songs either by title alone or by track number with title as the tie-breaker, depending
 * on the sortByTitle flag. Titles are compared with the shared Collator when one is available and
 * case-insensitively otherwise.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.CollatorHolder;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.SongInfo;

import java.text.Collator;
import java.util.Comparator;

final class TrackSortComparator implements Comparator<Object> {

    final MusicPlayerService service;
    boolean sortByTitle;

    public TrackSortComparator(final MusicPlayerService serv, final boolean srt) {
        this.service = serv;
        this.sortByTitle = srt;
    }

    @Override
    public int compare(final Object lhs, final Object rhs) {
        int ret = 0;

        Collator collator = null;

        SongInfo left = (SongInfo) lhs;
        SongInfo right = (SongInfo) rhs;

        if (this.sortByTitle) {
            // If either title is null, the pair compares as equal (0).
            if (left.title != null && right.title != null) {
                collator = CollatorHolder.getInstance().getCollator();
                ret = (collator != null) ?
                        collator.compare(left.title, right.title)
                        : left.title.compareToIgnoreCase(right.title);
            }
        } else {
            // Track numbers are strings parsed as decimal integers, so a non-numeric value makes
            // parseInt throw NumberFormatException. For example, tracks 3 and 5 give (3 - 5) *
            // 1000 = -2000, so track 3 comes first. Equal or missing track strings fall through to
            // the title comparison.
            if (left.track != null && right.track != null
                    && !left.track.equals(right.track)) {
                ret = (Integer.parseInt(left.track)
                        - Integer.parseInt(right.track)) * 1000;
            } else {
                if (left.title != null && right.title != null) {
                    collator = CollatorHolder.getInstance().getCollator();
                    ret = (collator != null) ?
                            collator.compare(left.title, right.title)
                            : left.title.compareToIgnoreCase(right.title);
                }
            }
        }

        return ret;
    }
}
