/*
 * Holds one dimension id, which GraphRenderer resolves to its title text size in pixels.
 */
package com.example.android.customviews;

/**
 * Dimension resource ids.
 */
public final class DimenIds {
    public static final int transition_graph_title_text_size = 2131230749;
}
