/*
 * Orders CountryItem objects by name for the country list, using the activity's collator when it
 * has one and a case-insensitive string comparison otherwise.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

import com.zennolor.asc.dad.isuzucr.common.util.CountryItem;

import java.util.Comparator;

final class CountryNameComparator implements Comparator {
    final ChangeCountryLongListActivity activity;

    private CountryNameComparator(ChangeCountryLongListActivity parent) {
        activity = parent;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    CountryNameComparator(ChangeCountryLongListActivity parent, byte unused) {
        this(parent);
    }

    @Override
    public final int compare(Object s1, Object s2) {
        CountryItem item1 = (CountryItem)s1;
        CountryItem item2 = (CountryItem)s2;
        // The collator is read on every comparison, so both arguments must be CountryItem
        // instances or the casts above throw ClassCastException.
        if(activity.collator != null) {
            return activity.collator.compare(item1.name, item2.name);
        } else {
            return item1.name.compareToIgnoreCase(item2.name);
        }
    }
}
