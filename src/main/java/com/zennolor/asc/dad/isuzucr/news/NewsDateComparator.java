package com.zennolor.asc.dad.isuzucr.news;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
* Compares the published date of two {@link NewsItem}s so that the more recent one comes first.
* Compliant with {@link Comparator} interface to be used for sorting by passing to a sort() call as an argument.
*/
public final class NewsDateComparator implements Comparator {
 	/**
     * @param obj1  first object to be compared
     * @param obj2  second object to be compared
     * @return      -1: obj1 is more recent or only obj2's date cannot be parsed, 0: same date or neither date can be parsed, 1: otherwise
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        // Both arguments must be NewsItem; any other type throws ClassCastException here.
        return compareDates((NewsItem)obj1, (NewsItem)obj2);
    }

    /**
     * @param item1 first item
     * @param item2 second item
     * @return      -1: item1 is more recent or only item2's date cannot be parsed, 0: same date or neither date can be parsed, 1: otherwise
     */
    private static int compareDates(NewsItem item1, NewsItem item2) {
        // A new formatter per call, as SimpleDateFormat keeps state while parsing; the pattern
        // matches dates like "Tue, 3 Jun 2008 11:05:30 +0000".
        SimpleDateFormat dateFormater = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
        Date date1=null,date2;
        int result=1;
        
        try {
            date1 = dateFormater.parse(item1.pubDate);
            date2 = dateFormater.parse(item2.pubDate);
            // Equal dates give 0.
            result = date2.compareTo(date1);
        } catch (ParseException ignore) {
            // An item without a date (the padding) goes after one with a date.
            if (date1 != null) result = -1;
            else {
                try {
                    dateFormater.parse(item2.pubDate);
                } catch (ParseException ignoreToo) {
                    result = 0;
                }
            }
        }        
        return result;
    }
}
