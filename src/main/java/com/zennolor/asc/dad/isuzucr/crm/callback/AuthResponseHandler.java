/*
 * Receives the reply to a device registration request and passes it, with the listener and the
 * generated device id, to the shared main-thread handler as message 1, where
 * MenuManager.onAuthResult decides the outcome.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

import com.zennolor.asc.dad.isuzucr.crm.api.ApiResponse;
import com.zennolor.asc.dad.isuzucr.crm.api.ResponseListener;
import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

final class AuthResponseHandler implements ResponseListener {
    private final ResultListener listener;
    private final String requestId;
    final MenuManager manager;

    AuthResponseHandler(MenuManager mm, ResultListener l, String id) {
        manager = mm;
        listener = l;
        requestId = id;
    }

    @Override
    public final void onResponse(RequestType requestType, boolean success,
                                 ApiResponse response, Object extra) {
        // The success flag is not forwarded; onAuthResult reads success from the response itself.
        MenuManager.handler.obtainMessage(1, new Object[]{
                manager.self, listener, response, requestId
        }).sendToTarget();
    }
}
