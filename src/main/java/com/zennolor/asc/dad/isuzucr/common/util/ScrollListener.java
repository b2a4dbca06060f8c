package com.zennolor.asc.dad.isuzucr.common.util;

/**
 * Callback when scroll.
 */
public interface ScrollListener {
    /**
     * scrollY is the new vertical scroll offset in pixels.
     */
    void onScrolled(final int scrollY);
}
