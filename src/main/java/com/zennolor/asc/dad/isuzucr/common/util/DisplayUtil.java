package com.zennolor.asc.dad.isuzucr.common.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Class to obtain display size according to Android SDK version.
 */
public final class DisplayUtil {

    /**
     * Determine the size of the device screen in pixels.
     *
     * @param activity
     *            activity
     * @return point including width and height of device screen
     */
    @SuppressWarnings("deprecation")
    public static Point getRealDisplaySize(final Activity activity) {
        // getRealSize is looked up by reflection, so this still runs where Display lacks that
        // method. Any reflection failure falls back to getWidth/getHeight. Those may leave out the
        // area taken by system decorations.
        final Display display = activity.getWindowManager()
                .getDefaultDisplay();
        final Point size = new Point();
        try {
            final Method realWidth = Display.class
                    .getMethod("getRealSize", Point.class);
            realWidth.invoke(display, size);
        } catch (NoSuchMethodException e) {
            size.set(display.getWidth(), display.getHeight());
        } catch (IllegalAccessException e) {
            size.set(display.getWidth(), display.getHeight());
        } catch (IllegalArgumentException e) {
            size.set(display.getWidth(), display.getHeight());
        } catch (InvocationTargetException e) {
            size.set(display.getWidth(), display.getHeight());
        }
        return size;
    }

}
