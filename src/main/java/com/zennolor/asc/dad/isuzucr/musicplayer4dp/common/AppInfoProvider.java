/*
 * Builds the app description object for the DPP client by measuring the physical screen, turning
 * it to landscape, and filling a DppAppInfo with fixed identity values, the OS release and the
 * screen size. getRealDisplaySize tries the display's getRealSize first and falls back to the
 * plain width and height accessors.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class AppInfoProvider
{
	
	/**
	 * builds and returns the {@linkplain DppAppInfo} instance
	 */
	public static DppAppInfo buildAppInfo(Context context)
	{
		Point screen = getRealDisplaySize(context);
		// Width and height are swapped so that width is always the larger side; for example, a
		// 1080x1920 portrait reading becomes 1920x1080.
		if (screen.x < screen.y)
		{
			int tmp = screen.x;
			screen.x = screen.y;
			screen.y = tmp;
		}
		DppAppInfo appInfo = new DppAppInfo();
		appInfo.initialize();
		appInfo.setAppName(Constants.appTitle.toString());
		appInfo.setPackageName("com.zennolor.asc.dad.isuzucr");
		appInfo.setOsType(com.zennolor.asc.cse.lch.dppclient.dto.DppOsType.ANDROID);
		appInfo.setAvailability(com.zennolor.asc.cse.lch.dppclient.dto.DppAvailability.UNAVAILABLE);
		appInfo.setOsVersion(Build.VERSION.RELEASE);
		appInfo.setDisplayWidth(screen.x);
		appInfo.setDisplayHeight(screen.y);
		appInfo.setAppDescription("");
		appInfo.setProfileList(new ArrayList<>());
		appInfo.setupDefaults();
		return appInfo;
	}
	
	
	private static Point getRealDisplaySize(Context context)
	{
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size;
		try
		{
			// getRealSize is looked up by reflection; if the lookup or the call throws, the catch
			// builds the size from the display's getWidth and getHeight instead.
			Method mGetRealSize = Display.class.getMethod("getRealSize", Point.class);
			size = new Point();
			mGetRealSize.invoke(display, size);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
		{
			size = new Point(display.getWidth(), display.getHeight());
		}
		return size;
	}
}
