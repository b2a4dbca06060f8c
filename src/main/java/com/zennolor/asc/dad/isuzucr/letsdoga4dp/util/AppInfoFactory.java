package com.zennolor.asc.dad.isuzucr.letsdoga4dp.util;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;

import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAvailability;
import com.zennolor.asc.cse.lch.dppclient.dto.DppOsType;
import com.zennolor.asc.dad.isuzucr.R;

import java.util.ArrayList;

public final class AppInfoFactory {

    /**
     * Builds the app description for the DPP client. Availability is always UNAVAILABLE, the icon
     * URL is empty and categories are empty.
     */
    public static DppAppInfo createAppInfo(Activity activity) {
        String appName = activity.getResources().getString(R.string.YTB_app_name_long);

        // report the screen size in landscape orientation
        Point point = DisplayUtils.getScreenSize(activity);
        // The values are swapped when portrait, so 1080x1920 is reported as 1920x1080. A square
        // size stays unchanged.
        if (point.x < point.y) {
            int temp = point.x;
            point.x = point.y;
            point.y = temp;
        }

        DppAppInfo info = new DppAppInfo();
        // The app id, vendor, version name and description are cleared, never filled.
        info.clearAppId();
        info.setAppName(appName);
        info.setPackageName("com.zennolor.asc.dad.isuzucr");
        info.setOsType(DppOsType.ANDROID);
        info.setAvailability(DppAvailability.UNAVAILABLE);
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setScreenWidth(point.x);
        info.setScreenHeight(point.y);
        info.setIconUrl("");
        info.setCategories(new ArrayList());
        info.clearVendor();
        info.clearVersionName();
        info.clearDescription();

        return info;
    }
}
