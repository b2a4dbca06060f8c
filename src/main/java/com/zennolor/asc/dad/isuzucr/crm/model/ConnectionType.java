/*
 * Network connection kinds, each carrying the single-letter code written into NetWay log payloads.
 */
package com.zennolor.asc.dad.isuzucr.crm.model;

public enum ConnectionType
{
    WiFi("L"), WWAN("W"), ETC("E"), DISCONNECT("D");
    
    private String code;
    
    private ConnectionType(final String code)
    {
        this.code = code;
    }
    
    public final String getCode()
    {
        return this.code;
    }
}
