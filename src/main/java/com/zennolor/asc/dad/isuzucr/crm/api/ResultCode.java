package com.zennolor.asc.dad.isuzucr.crm.api;

/**
 * The result of sending the request to the cloud.
 * */
public enum  ResultCode {
    /** Indicates the sending operation is successful. */
    SUCCESS,

    /** Indicates the sending operation is failed. */
    FAILED,

    /** The connection is timeout. */
    TIMEOUT,

    /** The implementation doesn't identify the current connection status. */
    UNKNOWN,

    /** Indicates the sending operation is canceled. */
    CANCEL
}
