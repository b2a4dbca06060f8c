package com.zennolor.asc.dad.isuzucr.crm.callback;

/**
 * Upload results.
 */
public enum UploadStatus {
    /**
     * Upload is successful.
     */
    SUCCESS,
    /**
     * Upload in progress.
     */
    PROGRESS,
    /**
     * Overlapped operation
     */
    OVERLAPPED,
    /**
     * Upload is error.
     */
    ERROR,
    /**
     * Could not connect to the unit.
     */
    NOT_CONNECT_UNIT,
    /**
     * Could not connect via Bluetooth.
     */
    NOT_CONNECT_BT,
    /**
     * Could not connect server via network.
     */
    NOT_CONNECT_NET,
    /**
     * Timeout occurred until unit responded.
     */
    TIMEOUT_UNIT,
    /**
     * Upload was canceled by user.
     */
    USER_CANCEL,
    /**
     * Maintenance on server.
     */
    SERVER_MAINTENANCE,
}
