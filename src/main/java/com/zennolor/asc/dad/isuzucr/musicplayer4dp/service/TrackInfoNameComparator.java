/*
 * Orders SongInfo items by title. It uses the shared Collator when CollatorHolder has one and a
 * case-insensitive comparison otherwise.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.CollatorHolder;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.SongInfo;

import java.text.Collator;
import java.util.Comparator;

final class TrackInfoNameComparator implements Comparator<Object> {

    final MusicPlayerService service;

    TrackInfoNameComparator(final MusicPlayerService serv) {
        this.service = serv;
    }

    @Override
    public int compare(final Object lhs, final Object rhs) {
        int ret = 0;

        // Unlike TrackSortComparator, this comparator does not check for null titles, so both
        // songs are expected to have a title.
        SongInfo left = (SongInfo) lhs;
        SongInfo right = (SongInfo) rhs;

        Collator collator = CollatorHolder.getInstance().getCollator();
        ret = (collator != null) ? collator.compare(left.title, right.title)
                : left.title.compareToIgnoreCase(right.title);

        return ret;
    }

}
