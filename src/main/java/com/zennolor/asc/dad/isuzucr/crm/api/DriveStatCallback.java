/*
 * Completes a getDriveStatReport request on the worker thread. It logs the outcome, passes the
 * response's driving records to the listener as data, and then clears driveStatInProgress.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

import com.zennolor.asc.dad.isuzucr.crm.model.DrivingRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

import java.util.ArrayList;

final class DriveStatCallback implements ResponseCallback {
    final CrmManager service;
    private final ResponseListener listener;

    DriveStatCallback(CrmManager manager, ResponseListener responseListener) {
        service = manager;
        listener = responseListener;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        ArrayList<DrivingRecord> recs = response.getRecords();
        // Log server request
        boolean isHttpStatusOk = response.httpStatus != -1;
        String statusMsg = response.getHttpStatusText();
        String statusCodeMsg = response.getStatusCodeText();
        service.sessionInfo.logServerRequest(RequestType.GET_DRV_STAT_REPORT,
                isHttpStatusOk, statusMsg, statusCodeMsg);

        listener.onResponse(RequestType.GET_DRV_STAT_REPORT, response.isSuccess(), response, recs);
        // Cleared after the listener returns, so a new report request made inside onResponse is
        // still refused.
        service.driveStatInProgress = false;
    }
}
