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
     * Builds the app description for the DPP client. Availability is always UNAVAILABLE, the
     * description is empty and the profile list is empty.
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
        // Cleared first; the version is never filled, so setupDefaults leaves it empty.
        info.initialize();
        info.setAppName(appName);
        info.setPackageName("com.zennolor.asc.dad.isuzucr");
        info.setOsType(DppOsType.ANDROID);
        info.setAvailability(DppAvailability.UNAVAILABLE);
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setDisplayWidth(point.x);
        info.setDisplayHeight(point.y);
        info.setAppDescription("");
        info.setProfileList(new ArrayList());
        info.setupDefaults();

        return info;
    }
}
