/*
 * Connection states whose ordinals, 0 for DISCONNECTED and 1 for CONNECTED, are written into log
 * payloads.
 */
package com.zennolor.asc.dad.isuzucr.crm.logging;

public enum ConnectionState2
{
    DISCONNECTED, 
    CONNECTED;
}
