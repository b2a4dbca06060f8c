/*
 * Completes a registerDevice request. It logs the outcome, reports it with the device ID that was
 * sent as data, and then clears regInProgress.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

final class RegDeviceCallback implements ResponseCallback {
    final CrmManager service;
    /**
     * Kept from the request so that the listener receives the ID that was submitted, not one taken
     * from the response.
     */
    private final String deviceId;
    private final ResponseListener listener;

    RegDeviceCallback(CrmManager manager, ResponseListener responseListener, String id) {
        service = manager;
        listener = responseListener;
        deviceId = id;
    }

    @Override
    public final void onResponse(ApiResponse response) {

        // Log server request
        boolean isHttpStatusOk = response.httpStatus != -1;
        String statusMsg = response.getHttpStatusText();
        String statusCodeMsg = response.getStatusCodeText();
        service.sessionInfo.logServerRequest(RequestType.REG_DEVICE_ID,
                isHttpStatusOk, statusMsg, statusCodeMsg);

        listener.onResponse(RequestType.REG_DEVICE_ID, response.isSuccess(),
                response, deviceId);
        // Cleared after the listener returns, so a registration retried inside onResponse is
        // refused.
        service.regInProgress = false;
    }
}
