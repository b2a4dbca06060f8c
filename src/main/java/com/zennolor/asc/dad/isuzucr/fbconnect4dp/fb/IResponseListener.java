/*
 * Contract for asynchronous request results: onStart gets the cancel handle, then either
 * onComplete with a StatusCode or onCancel follows.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb;

public interface IResponseListener<T> {
	void onComplete(StatusCode status, T data, String msg);

	void onCancel();

	void onStart(IRequestTask task);

	public enum StatusCode {
		SUCCESS, ERROR_INVALID_DATA, ERROR_TIMEOUT, ERROR_UNKNOWN;
	}
}
