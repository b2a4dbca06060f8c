/*
 * Turns a response whose data is an ID string into a ConnectionStatus for a StatusListener, on
 * behalf of MenuManager. statusCode is examined only when the request succeeded. 0 stores the ID
 * as the support ID and reports SUCCESS with it, -10008 gives ERROR_NO_SERVICE_REGION, and -30001
 * to -30003 give MAINTENANCE. Any other code, or a failed request, reports ERROR with a null ID.
 * It then records the upload result, notifies the listener and resets MenuManager's sending state,
 * in that order.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

import com.zennolor.asc.dad.isuzucr.crm.api.ApiResponse;
import com.zennolor.asc.dad.isuzucr.crm.api.ResponseListener;
import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

final class ResponseStatusCallback implements ResponseListener {    
    private final StatusListener listener; 
    /**
     * When true, MenuManager's timer is started again after every response, whatever its result.
     */
    private final boolean notifyOnFinish;
    final MenuManager service;
    ResponseStatusCallback(MenuManager manager, StatusListener statusListener, boolean notify) {
        service = manager;
        listener = statusListener;
        notifyOnFinish = notify;
    }

    @Override
    public final void onResponse(RequestType requestType, boolean success, ApiResponse response, Object data) {        
        boolean uploaded = false;
        String deviceId = null;
        ConnectionStatus connStatus = ConnectionStatus.ERROR;
        if (success) {
            switch (response.statusCode) {
                case 0:
                    // data is cast to String only on status 0, so other outcomes may carry any
                    // payload.
                    service.menuStore.setSupportId((String) data);
                    uploaded = true;
                    deviceId = (String) data;
                    connStatus = ConnectionStatus.SUCCESS;
                    break;

                case -10008: 
                    connStatus = ConnectionStatus.ERROR_NO_SERVICE_REGION;
                    break;
                    
                case -30001: 
                case -30002: 
                case -30003: 
                    connStatus = ConnectionStatus.MAINTENANCE;
                    break;

                default: 
                    connStatus = ConnectionStatus.ERROR;
                    break;
            }
        }
        service.logger.finishUpload(uploaded);
        service.notifyStatus(listener, connStatus, deviceId);
        MenuManager.resetSending(service);
        if (notifyOnFinish) {
            service.startTimer();
        }
    }
}
