/*
 * Kinds of transferred data, with numeric codes 0 and 1 that are logged as the q= value of BtDat
 * records.
 */
package com.zennolor.asc.dad.isuzucr.crm.model;

public enum DataKind
{
    DTC_DATA(0), DRM_DATA(1);

    private int code;

    private DataKind(final int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return this.code;
    }
}
