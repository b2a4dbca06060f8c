/*
 * Moves the upload request's callbacks onto the main thread. Progress percentages go out as
 * ProgressRunnable posts, and the final reply goes out as message 2 for MainThreadHandler.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

import com.zennolor.asc.dad.isuzucr.crm.api.ApiResponse;
import com.zennolor.asc.dad.isuzucr.crm.api.ProgressResponseListener;
import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

final class SendCallbackAdapter implements ProgressResponseListener {
    final MenuManager manager;
    private final ProgressListener listener;

    SendCallbackAdapter(MenuManager mm, ProgressListener l) {
        manager = mm;
        listener = l;
    }

    @Override
    public final void onProgress(int percent) {
        // Each percentage gets its own runnable, queued behind earlier ones.
        MenuManager.handler.post(new ProgressRunnable(this, listener, percent));
    }

    @Override
    public final void onResponse(RequestType requestType, boolean success,
                                 ApiResponse response, Object extra) {
        // The success flag and extra are not forwarded; message 2 reads success from the response.
        MenuManager.handler.obtainMessage(2, new Object[]{
                manager.self, listener, response
        }).sendToTarget();
    }
}
