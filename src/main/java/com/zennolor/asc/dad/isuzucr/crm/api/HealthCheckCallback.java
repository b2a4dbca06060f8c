/*
 * Completes a health check. It logs the outcome, tells the listener whether it succeeded, and then
 * clears healthCheckInProgress.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

final class HealthCheckCallback implements ResponseCallback {
    final CrmManager service;
    private final ResponseListener listener;

    HealthCheckCallback(CrmManager manager, ResponseListener responseListener) {
        service = manager;
        listener = responseListener;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        // Log server request
        boolean isHttpStatusOk = response.httpStatus != -1;
        String statusMsg = response.getHttpStatusText();
        String statusCodeMsg = response.getStatusCodeText();
        service.sessionInfo.logServerRequest(RequestType.HEALTH_CHECK,
                isHttpStatusOk, statusMsg, statusCodeMsg);
        // A health check carries no payload, so data is null.
        listener.onResponse(RequestType.HEALTH_CHECK,
                response.isSuccess(), response, null);
        // Cleared only after the listener returns, so a check started from inside onResponse
        // returns false.
        service.healthCheckInProgress = false;
    }
}
