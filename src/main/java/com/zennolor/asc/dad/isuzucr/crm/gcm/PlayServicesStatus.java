package com.zennolor.asc.dad.isuzucr.crm.gcm;

/**
 *  Play Services 사용상태.
 */
public enum PlayServicesStatus {
	/**
	 * 사용가능
	 */
	AVAILABLE,
	/**
	 * 복구가능
	 */
	RECOVERABLE_ERROR,
	/**
	 * 지원되지 않는 기기.
	 */
	NOT_SUPPORTED,
}
