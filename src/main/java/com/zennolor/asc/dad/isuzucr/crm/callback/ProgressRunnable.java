/*
 * Reports an upload percentage to a ProgressListener as a PROGRESS status when run;
 * SendCallbackAdapter posts it to the main-thread handler.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

final class ProgressRunnable implements Runnable {
    final SendCallbackAdapter adapter;
    private final ProgressListener listener;
    private final int progress;

    ProgressRunnable(SendCallbackAdapter a, ProgressListener l, int p) {
        adapter = a;
        listener = l;
        progress = p;
    }

    @Override
    public final void run() {
        listener.onProgress(SendStatus.PROGRESS, progress);
    }
}
