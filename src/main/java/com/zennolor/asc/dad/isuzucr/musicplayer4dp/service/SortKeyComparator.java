package com.zennolor.asc.dad.isuzucr.musicplayer4dp.service;

import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.CollatorHolder;
import com.zennolor.asc.dad.isuzucr.musicplayer4dp.common.SelectableString;

import java.text.Collator;
import java.util.Comparator;

final class SortKeyComparator implements Comparator<Object> {

    final MusicPlayerService service;

    SortKeyComparator(final MusicPlayerService serv) {
        this.service = serv;
    }

    @Override
    public int compare(final Object lhs, final Object rhs) {
        int ret = 0;

        SelectableString left = (SelectableString) lhs;
        SelectableString right = (SelectableString) rhs;

        // If either text is null, the result is -1000 whatever the order, so the left item is
        // always reported as smaller.
        if (left.text != null && right.text != null) {
            Collator collator = CollatorHolder.getInstance().getCollator();
            ret = (collator != null) ? collator.compare(left.text, right.text)
                    : left.text.compareToIgnoreCase(right.text);
        } else {
            ret = -1000;
        }

        return ret;
    }

}
