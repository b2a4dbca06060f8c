/*
 * Returns the display's full size in pixels by calling Display.getRealSize through reflection, and
 * falls back to the legacy getWidth and getHeight values when the lookup or the call throws.
 */
package com.zennolor.asc.cse.lch.display;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DisplaySizes {

	public static Point getRealDisplaySize(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size;
		try {
			// Display.getRealSize(Point) is looked up reflectively.
			Method mGetRawH = Display.class.getMethod("getRealSize", Point.class);
			// getRealSize fills in the Point it is given, so the Point must exist before the call.
			size = new Point();
			mGetRawH.invoke(display, size);
		} catch (
			NoSuchMethodException | IllegalAccessException | IllegalArgumentException |
			InvocationTargetException ex) {

			// use legacy API on another platforms
			size = new Point(display.getWidth(), display.getHeight());
		}
		return size;
	}
}
