/*
 * Formats a calendar as 14 digits with no separators: year, month, day, 24-hour hour, minute and
 * second.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import android.text.format.DateFormat;

import java.util.Calendar;

public final class CrmDateFormatter {

    public static String formatTimestamp(Calendar calendar) {
        CharSequence charSequence = DateFormat.format("yyyyMMddHHmmss", calendar);
        return charSequence.toString();
    }

}
