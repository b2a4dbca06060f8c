/*
 * Holds a MainActivity reference and implements Marker, adding no methods of its own.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.Marker;

final class MainActivityCallback implements Marker {
	final MainActivity activity;

	MainActivityCallback(MainActivity activity) {
		this.activity = activity;
	}
}
