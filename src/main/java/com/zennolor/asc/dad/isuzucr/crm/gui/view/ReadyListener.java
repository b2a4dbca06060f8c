package com.zennolor.asc.dad.isuzucr.crm.gui.view;

import com.zennolor.asc.dad.isuzucr.crm.gui.screens.ActionHandler;

/**
 * Notified once the screen has resumed with its presenter bound
 */
public interface ReadyListener {
    /**
     * Called at most once per fragment, from its first onResume that has a listener.
     */
    void onPresenterReady(ActionHandler presenter);
}
