package com.zennolor.asc.dad.isuzucr.common.util;

/**
 * This is an utility of String type.
 */
public final class StringUtil {

    /**
     * Check string is empty or not.
     *
     * @param str
     *            the string
     * @return true if string is null or empty.
     */
    public static boolean isEmpty(final CharSequence str) {
        // Only length 0 counts as empty. Whitespace-only text is not empty.
        if (str == null || str.length() == 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Null counts as "", so null equals "". Comparison is by text content; for example, a
     * StringBuilder holding "ab" equals "ab".
     */
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        if (cs1 == null) {
            cs1 = "";
        }
        if (cs2 == null) {
            cs2 = "";
        }
        
        String string1 = (cs1 instanceof String) ? (String) cs1 : String.valueOf(cs1);
        String string2 = (cs2 instanceof String) ? (String) cs2 : String.valueOf(cs2);
        return string1.equals(string2);
    }

}
