/*
 * Completes a postOpeLog request. It logs the outcome, gives the listener the response's CS ID as
 * data, and then clears opeLogInProgress.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

final class OpeLogCallback implements ResponseCallback {
    final CrmManager service;
    private final ResponseListener listener;

    OpeLogCallback(CrmManager manager, ResponseListener responseListener) {
        service = manager;
        listener = responseListener;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        // Read before logging and passed to the listener as the data argument.
        String localLogId = response.getCsId();
        // Log server request
        boolean isHttpStatusOk = response.httpStatus != -1;
        String statusMsg = response.getHttpStatusText();
        String statusCodeMsg = response.getStatusCodeText();
        service.sessionInfo.logServerRequest(RequestType.POST_OPE_LOG,
                isHttpStatusOk, statusMsg, statusCodeMsg);

        listener.onResponse(RequestType.POST_OPE_LOG, response.isSuccess(), response, localLogId);
        // Cleared after the listener returns, so a new upload started inside onResponse is
        // refused.
        service.opeLogInProgress = false;
    }
}
