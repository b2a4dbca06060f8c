/*
 * Turns an ISO 8601 time duration such as PT1H2M3S into "hours : minutes : seconds" text, and
 * returns "- : -- : --" for anything it cannot read. It strips the PT prefix, then takes off the
 * H, M and S parts in that order. Each split leaves the rest of the string for the next marker.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;

public final class DurationFormatter {

    public static String formatDuration(String isoDuration) {
        String formatted = FMT_DEFAULT;

        // The index order hours, minutes, seconds must match durationValues and the arguments to
        // the final format call.
        String[] DURATION_MARKERS = {"H", "M", "S"};
        int[] durationValues = new int[DURATION_MARKERS.length];

        String duration;
        String marker = "PT";

        String[] splitDuration = splitByMarker(isoDuration, marker);

        if (splitDuration != null && splitDuration.length > 1) {
            duration = splitDuration[1];

        } else {
            duration = null;
        }

        if (StringUtils.isEmpty(duration)) {
            return formatted;
        }

        for (int idx = 0; idx < DURATION_MARKERS.length; idx++) {
            marker = DURATION_MARKERS[idx];
            if (StringUtils.contains(duration, marker)) {
                splitDuration = splitByMarker(duration, marker);

                if (splitDuration != null) {
                    // A marker with no digits before it, as in PTH, gives the default text.
                    if (StringUtils.isEmpty(splitDuration[0])) {
                        return formatted;
                    }

                    String durationValue = null;
                    try {
                        durationValue = splitDuration[0];
                        durationValues[idx] = (!StringUtils.isEmpty(durationValue)) ?
                                Integer.valueOf(durationValue) : 0;

                    } catch (NumberFormatException e) {
                        // Non-integer parts such as the 1.5 in PT1.5S end up here and give the
                        // default text.
                        e.getMessage();
                        return formatted;
                    }

                    if (splitDuration.length > 1) {
                        duration = splitDuration[1];
                    }
                }
            }
        }

        if ((durationValues[0] == 0) && (durationValues[1] == 0) && (durationValues[2] == 0)) {
            return formatted;
        }

        // Trace: PT1H2M3S yields 1, 2 and 3 and prints 1 : 02 : 03, while PT45S prints 0 : 00 :
        // 45.
        formatted = String.format("%d : %02d : %02d", durationValues[0], durationValues[1], durationValues[2]);
        return formatted;
    }

    private static String[] splitByMarker(String duration, String marker) {
        String[] splitDuration = null;

        if (StringUtils.contains(duration, marker)) {
            splitDuration = duration.split(marker);
        }

        return splitDuration;
    }

    private static final String FMT_DEFAULT = "- : -- : --";

}
