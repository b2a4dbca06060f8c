/*
 * Builds a DppAppInfo that describes this app and the device it runs on. buildAppInfo reads the
 * app label from resources and measures the physical screen through DisplayUtil. It then fills a
 * fresh record with fixed package, OS type and availability values.
 */
package com.zennolor.asc.dad.isuzucr.common.appinfo;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;

import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAvailability;
import com.zennolor.asc.cse.lch.dppclient.dto.DppOsType;
import com.zennolor.asc.dad.isuzucr.common.util.DisplayUtil;

import java.util.ArrayList;

public final class AppInfoFactory {

    /**
     * appName is a string resource ID, not text; getString throws if the ID is unknown.
     */
    public static DppAppInfo buildAppInfo(final Activity activity,
            final int appName) {
        final String applicationName = activity.getResources().getString(
                appName);

        // Always report the size in landscape orientation
        final Point point = DisplayUtil.getRealDisplaySize(activity);
        // Swaps the axes only when the screen is taller than it is wide, so a 1080x1920 reading
        // becomes width 1920, height 1080; a square screen is left as is.
        if (point.x < point.y) {
            final int temp = point.x;
            point.x = point.y;
            point.y = temp;
        }

        final DppAppInfo appInfo = new DppAppInfo();
        appInfo.initialize();
        appInfo.setAppName(applicationName);
        appInfo.setPackageName("com.zennolor.asc.dad.isuzucr");
        appInfo.setOsType(DppOsType.ANDROID);
        appInfo.setAvailability(DppAvailability.UNAVAILABLE);
        appInfo.setOsVersion(Build.VERSION.RELEASE);
        appInfo.setDisplayWidth(point.x);
        appInfo.setDisplayHeight(point.y);
        appInfo.setAppDescription("");
        appInfo.setProfileList(new ArrayList());
        appInfo.setupDefaults();
        return appInfo;
    }
}
