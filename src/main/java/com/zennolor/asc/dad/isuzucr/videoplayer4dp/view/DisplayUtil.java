/*
 * Returns the default display's size in pixels. It calls Display.getRealSize through reflection,
 * and if the lookup or the call throws, it uses getSize instead. getSize can leave out system
 * decoration areas such as the navigation bar.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.view;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DisplayUtil {

    public static Point getRealDisplaySize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size;

        // getRealSize is looked up reflectively; fall back to getSize if it is unavailable
        try {
            // Looking the method up by name and parameter type means a missing method surfaces as
            // NoSuchMethodException rather than as a link error.
            Method method = Display.class.getMethod("getRealSize", Point.class);
            size = new Point();
            method.invoke(display, size);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            // A new Point is created in the fallback so that the returned size comes from getSize
            // alone.
            size = new Point();
            display.getSize(size);
        }

        return size;
    }

}
