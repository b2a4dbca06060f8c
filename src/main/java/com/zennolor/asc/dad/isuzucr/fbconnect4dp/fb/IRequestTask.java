/*
 * Handle returned by each request method, letting the caller cancel that request.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb;

public interface IRequestTask {
	void cancel();
}
