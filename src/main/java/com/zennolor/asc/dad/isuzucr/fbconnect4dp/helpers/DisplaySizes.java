/*
 * Returns the pixel size of an Activity's default display. It looks up and calls
 * Display.getRealSize by reflection, so the code still runs where that method is absent. Whenever
 * the lookup or the call throws, it falls back to getWidth and getHeight.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 画面サイズを取得するヘルパークラス
 */
public final class DisplaySizes {

  /**
   * 指定されたActivityの画面サイズを取得する
   * Display#getRealSizeが使えない場合はDisplay#getWidth/getHeightの値を返す
   * @param activity 画面サイズを取得するActivity
   * @return 画面サイズ
   */
  public static Point getRealSize(Activity activity) {
    Display display = activity.getWindowManager().getDefaultDisplay();
    Point size;
    try {
      // getMethod throws NoSuchMethodException when the platform has no getRealSize(Point), which
      // sends control to the first fallback.
      Method method = Display.class.getMethod("getRealSize",
          new Class[] { Point.class });
      size = new Point();
      // getRealSize fills the passed Point in place, so the return value of invoke is not needed.
      method.invoke(display, size);
    } catch (NoSuchMethodException e) {
      // Every catch builds the same fallback Point, so the method never returns null.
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
