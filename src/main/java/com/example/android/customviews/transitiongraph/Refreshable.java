package com.example.android.customviews.transitiongraph;

/**
 * TransitionGraph answers refresh by calling invalidate(), which must run on the UI thread.
 */
public interface Refreshable {
    /**
     * Refresh the UI.
     */
    void refresh();
}
