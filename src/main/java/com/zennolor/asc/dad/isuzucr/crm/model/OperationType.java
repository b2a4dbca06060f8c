/*
 * Operation categories whose value strings, such as BtCon, form the third field of each log record
 * and select the severity rule in OperationLogImpl.toLogLevel.
 */
package com.zennolor.asc.dad.isuzucr.crm.model;

public enum OperationType
{
    HDMI("HDMI"), BT_CON("BtCon"), BT_DAT("BtDat"), NET_CON("NetCon"), NET_WAY("NetWay"), SRV_DAT("SrvDat"), BTN_EV("BtnEv"), SCR_CHG(
        "ScrChg"), APP_EXE("AppExe"), APP_FIN("AppFin");

    private String value;

    private OperationType(final String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return this.value;
    }
}
