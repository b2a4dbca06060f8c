/*
 * Caches a two-column row's left and right text views for reuse.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.widget.TextView;

final class BothEndsViewHolder {
    TextView leftText;
    TextView rightText;
}
