package com.zennolor.asc.dad.isuzucr.common.util;

/**
 * Callback when select different language.
 */
public interface LanguageSelectListener {
    /**
     * language may be null when the dialog was confirmed with no row tapped.
     */
    void onLanguageSelected(final Language language);
}
