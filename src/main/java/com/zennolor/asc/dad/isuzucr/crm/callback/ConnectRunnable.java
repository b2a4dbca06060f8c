/*
 * Reports one fixed connection status to an ErrorCodeListener, always with progress 100, on
 * whichever thread runs it; ConnectCallback posts it to the main-thread handler.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

final class ConnectRunnable implements Runnable {
    final ConnectCallback connectCallback;
    private final ErrorCodeListener listener;
    private final UploadStatus status;

    ConnectRunnable(ConnectCallback cc, ErrorCodeListener l, UploadStatus s) {
        connectCallback = cc;
        listener = l;
        status = s;
    }

    @Override
    public final void run() {
        listener.onError(status, 100);
    }
}
