package com.zennolor.asc.dad.isuzucr.crm.api;

/** Callback which receives an {@link ApiResponse}. */
public interface ResponseCallback {
    /**
     * Provides the {@code ApiResponse} of the API request to the client.
     */
    void onResponse(ApiResponse response);
}
