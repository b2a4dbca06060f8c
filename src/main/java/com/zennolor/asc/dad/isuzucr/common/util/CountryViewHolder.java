/*
 * Caches a country row's name text and check icon for reuse.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.widget.ImageView;
import android.widget.TextView;

final class CountryViewHolder {
    TextView countryText;
    ImageView checkIcon;
}
