/*
 * Orders SelectableString items by their text. It uses the shared Collator when CollatorHolder
 * supplies one and a case-insensitive comparison otherwise.
 */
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

        // Both arguments must be non-null SelectableString instances. A null item throws on the
        // text access, while a null text is handled below.
        SelectableString left = (SelectableString) lhs;
        SelectableString right = (SelectableString) rhs;

        // An item with null text is reported as smaller than one with text; two null texts are equal.
        if (left.text != null && right.text != null) {
            Collator collator = CollatorHolder.getInstance().getCollator();
            ret = (collator != null) ? collator.compare(left.text, right.text)
                    : left.text.compareToIgnoreCase(right.text);
        } else if (left.text == null) {
            // Two null texts compare as 0, so a stable sort keeps them in their original order.
            ret = (right.text == null) ? 0 : -1;
        } else {
            ret = 1;
        }

        return ret;
    }

}
