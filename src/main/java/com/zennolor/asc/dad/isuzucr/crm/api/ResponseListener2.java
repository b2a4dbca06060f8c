package com.zennolor.asc.dad.isuzucr.crm.api;

import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

/**
 * Listener interface which receives API responses.
 */
public interface ResponseListener2 {
    /** Receives a progress value. */
    void notifyProgress(int percent);

    /** Receives the {@code response} of a request together with its connection status. */
    void notifyResult(RequestType requestType, boolean connectionStatus, ApiResponse response, Object data);
}
