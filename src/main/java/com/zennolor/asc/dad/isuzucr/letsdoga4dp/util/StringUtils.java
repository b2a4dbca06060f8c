/*
 * Small helpers that treat null like the empty string.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.util;

public final class StringUtils {

    /**
     * Null and "" compare equal, so equalsIgnoreNull(null, "") is true.
     */
    public static boolean equalsIgnoreNull(CharSequence c1, CharSequence c2) {
        if (c1 == null) {
            c1 = "";
        }
        if (c2 == null) {
            c2 = "";
        }
        return c1.toString().equals(c2.toString());
    }

    public static boolean isEmpty(String str) {
        return str == null || str.equals("");
    }

    /**
     * A null or empty base gives false, even when searchStr is empty.
     */
    public static boolean contains(String baseStr, String searchStr) {
        if (isEmpty(baseStr)) {
            return false;
        }
        if (baseStr.indexOf(searchStr) == -1) {
            return false;
        }
        return true;
    }

    /**
     * Null or "" gives 0; other text goes to Long.valueOf, so "12a" throws NumberFormatException.
     */
    public static long parseLong(String str) {
        long value = 0;
        if (!isEmpty(str)) {
            value = Long.valueOf(str);
        }
        return value;
    }
}
