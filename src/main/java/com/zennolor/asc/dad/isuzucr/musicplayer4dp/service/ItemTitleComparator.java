/*
 * Orders StringPair items by their first string. It uses the shared Collator when CollatorHolder
 * supplies one and a case-insensitive String comparison otherwise.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.CollatorHolder;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.StringPair;

import java.text.Collator;
import java.util.Comparator;

final class ItemTitleComparator implements Comparator<Object> {

    final MusicPlayerService service;

    ItemTitleComparator(final MusicPlayerService serv) {
        this.service = serv;
    }

    @Override
    public int compare(final Object lhs, final Object rhs) {
        int ret = 0;

        // Both arguments must be StringPair instances; anything else throws ClassCastException.
        StringPair left = (StringPair) lhs;
        StringPair right = (StringPair) rhs;

        Collator collator = CollatorHolder.getInstance().getCollator();
        ret = (collator != null) ? collator.compare(left.first, right.first)
                : left.first.compareToIgnoreCase(right.first);

        return ret;
    }

}
