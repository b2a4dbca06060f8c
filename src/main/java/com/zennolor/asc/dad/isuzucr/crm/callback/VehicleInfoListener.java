/*
 * Receives a VehicleInfoStatus together with the RecordBatch that accompanies it.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

import com.zennolor.asc.dad.isuzucr.crm.model.RecordBatch;

public interface VehicleInfoListener {
    public void onResult(VehicleInfoStatus vehicleinfoStatus, RecordBatch vehicleInfo);
}
