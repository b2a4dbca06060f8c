package com.zennolor.asc.dad.isuzucr.crm.api;

import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

/**
 * Required listener type for postVehicleInfo, where onProgress receives the values given to
 * notifyProgress.
 */
public abstract interface ProgressResponseListener extends ResponseListener {
    public abstract void onProgress(int progress);

    @Override
    public abstract void onResponse(RequestType requestType, boolean success, ApiResponse response, Object data);
}
