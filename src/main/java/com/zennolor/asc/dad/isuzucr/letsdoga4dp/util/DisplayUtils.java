/*
 * Gives callers such as AppInfoFactory the display's size as a Point, and each call makes a new
 * Point that callers may rearrange.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DisplayUtils {

    public static Point getScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size;

        // use getRealSize() through reflection to get the screen size with navigation bar,
        // falling back to the display's width and height
        try {
            Method realSize = Display.class.getMethod("getRealSize", Point.class);
            // getRealSize fills the given Point in place rather than returning a value.
            size = new Point();
            realSize.invoke(display, size);
        } catch (NoSuchMethodException e) {
            // Each of the four reflection failures falls back the same way, so size is always
            // assigned and the result is never null.
            size = new Point(display.getWidth(), display.getHeight());
        } catch (IllegalAccessException e) {
            size = new Point(display.getWidth(), display.getHeight());
        } catch (IllegalArgumentException e) {
            size = new Point(display.getWidth(), display.getHeight());
        } catch (InvocationTargetException e) {
            size = new Point(display.getWidth(), display.getHeight());
        }

        return size;
    }
}
