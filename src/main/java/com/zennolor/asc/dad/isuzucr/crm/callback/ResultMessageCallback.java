/*
 * Hands a response to MenuManager's static handler as message 3 instead of handling it here.
 * MenuManager's self reference, the listener, the response, the data and the original CrmRecord
 * are packed into one Object array in that order. requestType and success are dropped, so the
 * receiver must judge the outcome from the response itself.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

import com.zennolor.asc.dad.isuzucr.crm.api.ApiResponse;
import com.zennolor.asc.dad.isuzucr.crm.api.ResponseListener;
import com.zennolor.asc.dad.isuzucr.crm.model.CrmRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

final class ResultMessageCallback implements ResponseListener {    
    private final VehicleInfoListener listener;    
    final MenuManager service;
    private final CrmRecord request;    
    ResultMessageCallback(MenuManager manager, VehicleInfoListener vehicleListener, CrmRecord record) {
        service = manager;
        listener = vehicleListener;
        request = record;
    }

    @Override
    public final void onResponse(RequestType requestType, boolean success, ApiResponse response, Object data) {
        MenuManager.handler.obtainMessage(3, new Object[] { service.self, listener, response, data, request }).sendToTarget();
    }
}
