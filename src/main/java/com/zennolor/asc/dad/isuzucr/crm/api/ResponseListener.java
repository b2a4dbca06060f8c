/*
 * Receives each CrmClient result; the type of data depends on requestType.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

public abstract interface ResponseListener {
    public abstract void onResponse(RequestType requestType, boolean success, ApiResponse response, Object data);
}
