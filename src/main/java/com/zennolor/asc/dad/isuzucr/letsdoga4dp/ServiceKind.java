/*
 * Three service kinds; MainServiceSelectListener passes DRIVEPASS_SERVICE to openStoreForApp.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

public enum ServiceKind {
	DRIVEPASS,
	DRIVEPASS_SERVICE,
	GOOGLE_YOUTUBE
}
