package com.zennolor.asc.dad.isuzucr.crm.api;

import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

/** Forwards calls of {@link ProgressResponseListener} to a {@link ResponseListener2}. */
final class ResponseForwarder implements ProgressResponseListener {
    /** {@link CrmHttpClient} instance. */
    final CrmHttpClient session;
    /** The listener the calls are forwarded to. */
    private final ResponseListener2 listener;

    /** Constructor. */
    ResponseForwarder(CrmHttpClient session, ResponseListener2 listener){
        this.session = session;
        this.listener = listener;
    }

    /** Forwards the progress value to the listener. */
    @Override
    public final void onProgress(int percent) {
        listener.notifyProgress(percent);
    }

    /** Forwards the result to the listener. */
    @Override
    public final void onResponse(RequestType type, boolean connectionStatus, ApiResponse response, Object data) {
        // All four arguments reach the listener unchanged; session takes no part in forwarding.
        listener.notifyResult(type, connectionStatus, response, data);
    }
}
