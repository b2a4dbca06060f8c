/*
 * Status values that ResponseStatusCallback chooses from server status codes for a StatusListener.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

public enum ConnectionStatus {
    SUCCESS, 
    MAINTENANCE,
    ERROR,
    ERROR_NO_SERVICE_REGION,
    SENDING
}
