/*
 * Caches a language row's name text view for reuse.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.widget.TextView;

final class LanguageViewHolder {
    TextView languageName;
}
