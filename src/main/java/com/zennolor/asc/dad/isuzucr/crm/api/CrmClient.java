package com.zennolor.asc.dad.isuzucr.crm.api;

import com.zennolor.asc.dad.isuzucr.crm.model.DeviceRecord;

/**
 * Communicate with the server using the API parameters provided.
 * 
 */
public abstract interface CrmClient {
    /**
     * Stop communication (cancel) the request set.
     */
    public abstract void stop();

    /**
     * Health Check
     * @param  listener Callback from main application
     * @return true: can process request, false: cannot process because of duplicated request
     */
    public abstract boolean checkHealth(ResponseListener listener);

    /**
     * DeviceId Registration
     * @param  listener Callback from main application
     * @param  deviceId the device ID to register
     * @return true: can process request, false: cannot process because of duplicated request
     */
    public abstract boolean registerDevice(ResponseListener listener, String deviceId);

    /**
     * Get Driving Information
     * @param  listener Callback from main application
     * @return true: can process request, false: cannot process because of duplicated request
     */
    public abstract boolean getDriveStatReport(ResponseListener listener, String vin, int startSeqNo, int maxRecords);

    /**
     * Upload Vehicle Info
     * @param  listener Callback from main application
     * @param  device the device record to upload
     * @return true: can process request, false: cannot process because of duplicated request
     */
    public abstract boolean postVehicleInfo(ResponseListener listener, DeviceRecord device, String distCode, String countryNo, String modelCode);

    /**
     * Upload Operation Log Info
     * @param  listener Callback from main application
     * @param  logText Operation Log Info
     * @return true: can process request, false: cannot process because of duplicated request
     */
    public abstract boolean postOpeLog(ResponseListener listener, String logText);
}
