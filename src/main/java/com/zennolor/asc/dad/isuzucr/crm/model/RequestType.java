/*
 * Server request kinds with codes 0 to 4, logged as the q= value of SrvDat records.
 */
package com.zennolor.asc.dad.isuzucr.crm.model;

public enum RequestType
{
    REG_DEVICE_ID(0), POST_VEHICLE_INFO(1), GET_DRV_STAT_REPORT(2), POST_OPE_LOG(3), HEALTH_CHECK(4);

    private int code;

    private RequestType(final int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return this.code;
    }
}
