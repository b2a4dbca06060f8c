/*
 * Starts the loading dialog's animation when run. LoadingDialog posts it to the image view, so it
 * runs later on the UI thread.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog;

/**
 * Starts the loading animation
 */
final class StartAnimationTask implements Runnable {
    final LoadingDialog owner;

    StartAnimationTask(final LoadingDialog loadingDialog) {
        owner = loadingDialog;
    }

    @Override
    public void run() {
        owner.animation.start();
    }
}
