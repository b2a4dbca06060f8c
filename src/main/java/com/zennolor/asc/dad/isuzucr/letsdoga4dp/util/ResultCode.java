/*
 * Outcomes passed to ResultCallback; NETWORK_STATUS_ERROR means no connected network.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.util;

public enum ResultCode {
    SUCCESS,
    FAILURE,
    NETWORK_STATUS_ERROR,
    NETWORK_TIME_OUT,
    NETWORK_HTTP_ERROR,
    NETWORK_BAD_REQUEST_ERROR,
    NETWORK_UNAUTHORIZED_ERROR;
}
