/*
 * Wraps a CustomDrivePassApplication reference in a mutable public field set at construction.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.app;

import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;

public final class AppHolder {
	public CustomDrivePassApplication app;

	public AppHolder(CustomDrivePassApplication app) {
		this.app = app;
	}
}
