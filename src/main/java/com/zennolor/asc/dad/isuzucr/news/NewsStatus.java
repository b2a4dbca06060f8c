package com.zennolor.asc.dad.isuzucr.news;

/**
 * Enum list to define all possible status of news module
 */
public enum NewsStatus {
	/** no status to report */
    NONE,
    /** everything was perfect */
    SUCCESS,
    /** network is not ready */
    NETWORK_STATUS_ERROR,
    /** the remote host did not respond in the given timeout period */
    NETWORK_TIME_OUT,
    /** the HTTP response code was not OK */
    NETWORK_HTTP_ERROR,
    /** the feeds could not be fetched or parsed */
    NETWORK_RESPONSE_ERROR
}
