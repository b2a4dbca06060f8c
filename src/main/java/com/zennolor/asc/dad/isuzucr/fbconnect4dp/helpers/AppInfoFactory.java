/*
 * Builds the device and app description used for DPP registration from an Activity. It reads the
 * long app name from resources and the full display size, and orders the size as landscape. It
 * then fills a fresh DppAppInfo with a fixed package name, OS type and availability, an empty
 * description and an empty profile list, and calls setupDefaults last.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;

import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAvailability;
import com.zennolor.asc.cse.lch.dppclient.dto.DppOsType;
import com.zennolor.asc.dad.isuzucr.R;

import java.util.ArrayList;

/**
 *
 * DPPの登録時に必要な端末情報を取得するファクトリクラス
 *
 */
public final class AppInfoFactory {

  /**
   * 指定されたActivityをもとに利用可能な端末情報を設定したInfoオブジェクトを作成する
   * 一部固定値になっている項目がある
   *
   * @param activity アプリ情報を取得するときに基準となるActivity
   * @return 取得した端末情報
   */
  public static DppAppInfo buildAppInfo(Activity activity) {
    String callSign = activity.getResources().getString(R.string.fb_app_name_long);
    Point realSize = DisplaySizes.getRealSize(activity);

    // 横長の向きにそろえる
    if (realSize.x < realSize.y) {
      // realSize is a Point created by getRealSize for this call, so swapping its fields in place
      // touches no shared state.
      int temp = realSize.x;
      realSize.x = realSize.y;
      realSize.y = temp;
    }

    // Example: a portrait size of 1080x1920 arrives here as width 1920 and height 1080; a
    // landscape or square size passes through unchanged.
    int winScrWidth = realSize.x;
    int winScrHeight = realSize.y;

    DppAppInfo appInfo = new DppAppInfo();
    appInfo.initialize();
    appInfo.setAppName(callSign);
    appInfo.setPackageName("com.zennolor.asc.dad.isuzucr");

    appInfo.setOsType(DppOsType.ANDROID);
    // Availability is always reported as UNAVAILABLE here, whatever the device state.
    appInfo.setAvailability(DppAvailability.UNAVAILABLE);
    appInfo.setOsVersion(Build.VERSION.RELEASE);
    appInfo.setDisplayWidth(winScrWidth);
    appInfo.setDisplayHeight(winScrHeight);

    // 空文字で固定とする
    appInfo.setAppDescription("");
    appInfo.setProfileList(new ArrayList());
    // The defaults are filled after the explicit setters.
    appInfo.setupDefaults();
    return appInfo;
  }
}
