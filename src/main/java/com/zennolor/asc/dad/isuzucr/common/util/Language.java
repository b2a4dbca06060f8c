package com.zennolor.asc.dad.isuzucr.common.util;

import com.zennolor.asc.dad.isuzucr.R;

/**
 * Languages the app can be switched to. The code is the value LanguagePreferences stores, and the
 * string resource holds the locale tag ("th", "en") that is put into the configuration.
 */
public enum Language {
    THAI(2, "Thai", R.string.language_tag_thai),
    ENGLISH(3, "English", R.string.language_tag_english);

    private final int code;
    private final String displayName;
    private final int stringResId;

    private Language(final int code, final String displayName,
            final int stringResId) {
        this.code = code;
        this.displayName = displayName;
        this.stringResId = stringResId;
    }

    /**
     * The value stored under KEY_APP_LANGUAGE.
     */
    public int getCode() {
        return code;
    }

    /**
     * The name shown in the language list.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Id of the string resource holding the locale tag.
     */
    public int getStringResId() {
        return stringResId;
    }
}
