package com.zennolor.asc.dad.isuzucr.crm.callback;

/**
 * A smaller set than SendStatus, with no network, timeout or cancel values.
 */
public enum HealthStatus {

    /**
     * Processing is successful.
     * 
     */
    SUCCESS,

    /**
     * Server is in maintenance.
     * 
     */
    MAINTENANCE,

    /**
     * Error occurred.
     * 
     */
    ERROR,
}
