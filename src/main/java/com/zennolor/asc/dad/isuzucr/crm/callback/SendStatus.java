package com.zennolor.asc.dad.isuzucr.crm.callback;

/**
 * Send outcomes, with PROGRESS added last and not given a description like the others.
 */
public enum SendStatus {
        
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
        
    /**
     * network is not connected.
     * 
     */
    NOT_CONNECT_NET,
        
    /**
     * Timeout
     */
    TIMEOUT_SERVER,
        
    /**
     * User is canceled.
     * 
     */
    USER_CANCEL,

    PROGRESS    
}
