/*
 * Result values reported to a VehicleInfoListener.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

public enum VehicleInfoStatus {
    SUCCESS,
    NO_CAR_DATA,
    NO_SERVICE,
    NO_INFO,
    MAINTENANCE,
    ERROR,
    NOT_CONNECT_NET,
    TIMEOUT_SERVER,
    USER_CANCEL,
}
