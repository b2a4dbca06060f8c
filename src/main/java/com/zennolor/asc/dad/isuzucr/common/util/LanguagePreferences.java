/*
 * Stores the app language as an int under a single preference key. setLanguage writes and commits
 * in one call, with no separate begin or commit step.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.content.SharedPreferences;

public final class LanguagePreferences {
    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    public LanguagePreferences(final SharedPreferences prefs) {
        super();
        this.preferences = prefs;
    }

    public Language getLanguage() {
        Language lang = null;
        final int THAI = 2;
        final int ENGLISH = 3;

        final String KEY_APP_LANGUAGE = "KEY_APP_LANGUAGE";
        final int DEFAULT_LANGUAGE = THAI;
        final int language = preferences.getInt(KEY_APP_LANGUAGE,
                DEFAULT_LANGUAGE);

        // A stored 2 maps to THAI and a 3 to ENGLISH. A missing key reads as 2, so THAI. Any other
        // number returns null.
        switch (language) {
        case THAI:
            lang = Language.THAI;
            break;
        case ENGLISH:
            lang = Language.ENGLISH;
            break;
        default:
        }
        return lang;
    }

    public void setLanguage(final int language) {
        editor = preferences.edit();
        editor.putInt("KEY_APP_LANGUAGE", language);
        editor.commit();
        editor = null;
    }

}
