/*
 * Formats a view-count string with grouping separators, e.g. 1234567 becomes 1,234,567 in a comma
 * locale. Empty or unparsable input gives "-".
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;

public final class ViewCountFormatter {

    public static String formatViewCount(String count) {
        String viewCount = FMT_DEFAULT;

        if (!StringUtils.isEmpty(count)) {
            try {
                long value = StringUtils.parseLong(count);
                viewCount = String.format("%,d", value);

                // 9,999,999,999 is 13 characters long, so any count of 10,000,000,000 or more is
                // shown as that capped value.
                if (viewCount.length() > 13) {
                    viewCount = FMT_MAXIMUM_DEFAULT;
                }
            } catch (NumberFormatException e) {
                e.getMessage();
                return viewCount;
            }
        }

        return viewCount;
    }

    private static final String FMT_DEFAULT = "-";
    private static final String FMT_MAXIMUM_DEFAULT = "9,999,999,999";

}
