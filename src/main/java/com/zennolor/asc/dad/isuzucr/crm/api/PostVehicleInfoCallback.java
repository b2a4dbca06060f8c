/*
 * Adapts the upload session's ResponseListener2 events to the caller's listener. Both methods cast
 * that listener to ProgressResponseListener, so any other listener type fails with
 * ClassCastException. Progress values pass straight through, and the final result is forwarded
 * before the flag is cleared.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

final class PostVehicleInfoCallback implements ResponseListener2 {
    private final ResponseListener listener;
    final CrmManager service;

    PostVehicleInfoCallback(CrmManager manager, ResponseListener responseListener) {
        service = manager;
        listener = responseListener;
    }

    /**
     * Forwards the value unchanged to onProgress.
     */
    @Override
    public final void notifyProgress(int progress) {
        ((ProgressResponseListener) listener).onProgress(progress);
    }

    @Override
    public final void notifyResult(RequestType requestType, boolean success, ApiResponse response, Object data) {
        ((ProgressResponseListener) listener).onResponse(requestType, success, response, data);
        // Only the final result clears the flag, and values passed to notifyProgress leave it set.
        service.postVehicleInProgress = false;
    }
}
