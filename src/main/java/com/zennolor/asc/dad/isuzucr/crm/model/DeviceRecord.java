package com.zennolor.asc.dad.isuzucr.crm.model;

import java.util.Calendar;

/**
 * The data of one download from the unit, filled by DrmDataReceiver one type at a time: the VIN,
 * the integrated mileage data, the four DTC logs, oil dilution and total mileage (hex text) and the
 * DRM number. downloadDateTime is the time the download was started.
 */
public final class DeviceRecord
{
    public String   vin;
    public byte[]   integration;
    public byte[]   dtcLog1;
    public byte[]   dtcLog2;
    public byte[]   dtcLog3;
    public byte[]   dtcLog4;
    public String   oilDilution;
    public String   totalMileage;
    public int      drmNumber;
    public Calendar downloadDateTime;

    public DeviceRecord()
    {
        this.downloadDateTime = Calendar.getInstance();
    }
}
