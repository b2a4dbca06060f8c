/*
 * Gets one location fix for registered LocationCallbacks. requestLocation adds a callback, checks
 * that GPS is allowed in system settings, and subscribes this listener to both the GPS and network
 * providers. The first update from either provider notifies and clears all callbacks and
 * unsubscribes from both. A disabled GPS setting or a provider going out of service ends the
 * request early, with ERROR or onRequestFailed. Callbacks are shared across requests, so each
 * notification reaches every callback registered and not yet removed.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * GPSおよびネットワークから現在地を取得する処理をまとめたヘルパークラス<br>
 * 取得結果は登録された{@link LocationCallback}に通知される<br>
 *
 */
public final class LocationFinder implements LocationListener {

  private Context context;
  /**
   * Callbacks waiting for a result; every notifying path clears the list, so each registration
   * receives at most one outcome.
   */
  protected List<LocationCallback> callbacks;
  /**
   * Both managers come from the same LOCATION_SERVICE lookup; the provider each serves is set only
   * by the name passed to requestLocationUpdates.
   */
  protected LocationManager gpsManager;
  protected LocationManager networkManager;

  /**
   * 位置情報取得管理クラスを作成する<br>
   * @param context このクラスを使う Context(Activity)
   */
  public LocationFinder(Context context) {
    this.context = context;
    callbacks = new ArrayList<LocationCallback>();

    // GPSを使う
    gpsManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // ネットワークによる位置情報取得用
    networkManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  /**
   * 登録されたコールバックに結果を通知して、そのリストをクリアする<br>
   * @param status 位置情報の取得結果
   * @param stream 取得した位置情報
   */
  private void notifyCallbacks(LocationStatus status, Location stream) {
    for (LocationCallback c : callbacks) {
      c.onLocationResult(status, stream);
    }
    callbacks.clear();
  }

  /**
   * GPSが無効化されていれば<code>true</code>
   * チェックしている設定は<code>Settings.Secure.LOCATION_PROVIDERS_ALLOWED</code>
   * @return チェック結果
   */
  private boolean isGpsDisabled() {
    String locationProviders = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
    // LOCATION_PROVIDERS_ALLOWED holds a comma-separated provider list, and GPS counts as disabled
    // when gps is missing from it: the value network returns true.
    return locationProviders.indexOf(LocationManager.GPS_PROVIDER, 0) < 0;
  }

  /**
   * 位置情報の更新を終了する<br>
   * 位置情報が取得された時点で自動的に呼ばれる
   */
  public void stopUpdates() {
    // Both removals are needed because updates were requested for two providers.
    gpsManager.removeUpdates(this);
    networkManager.removeUpdates(this);
  }

  /**
   * コールバックを削除する
   * @param lc 削除するコールバック
   */
  public void removeCallback(LocationCallback lc) {
    if (callbacks.contains(lc)) {
      callbacks.remove(lc);
    }
  }

  /**
   * コールバックを登録して現在地の取得を開始する。<br>
   * GPSが無効化されている場合はERRORを通知する。
   * @param lc 結果を通知するコールバック
   */
  public void requestLocation(LocationCallback lc) {
    // A repeat registration is ignored, so a callback is notified once even if requestLocation is
    // called twice.
    if (!callbacks.contains(lc)) {
      callbacks.add(lc);
    }
    // GPSが無効化されている場合は取得しない
    if (isGpsDisabled()) {
      // ERROR reaches every registered callback, including those from earlier pending requests,
      // and onRequestStarted is not called on this path.
      notifyCallbacks(LocationStatus.ERROR, null);
    } else {
      // GPSによる位置情報の更新を要求する
      gpsManager.requestLocationUpdates(
          LocationManager.GPS_PROVIDER,
          0, // 待機時間
          0, // 距離
          this);
      // ネットワークによる位置情報の更新も要求する
      networkManager.requestLocationUpdates(
          LocationManager.NETWORK_PROVIDER,
          0, // 待機時間
          0, // 距離
          this);

      // 無事に取得開始したことを通知
      lc.onRequestStarted();
    }
  }

  /**
   * 位置情報を受け取ったら結果を通知し、直ちに待ち受けを停止する<br>
   */
  @Override
  public void onLocationChanged(Location location) {
    if (location != null) {
      notifyCallbacks(LocationStatus.SUCCESS, location);
    } else {
      // Reports ERROR with a null location, matching the contract of onLocationResult.
      notifyCallbacks(LocationStatus.ERROR, location);
    }
    // Stopping both providers makes this a single-shot fix, so later updates from the other
    // provider are not requested.
    stopUpdates();
  }

  /**
   * GPSが無効化された場合はエラーを通知してから位置情報取得を止める<br>
   */
  @Override
  public void onProviderDisabled(String provider) {
    // Disabling only the network provider leaves GPS allowed, so nothing is reported and the
    // request continues.
    if (isGpsDisabled()) {
      notifyCallbacks(LocationStatus.ERROR, null);
      stopUpdates();
    }
  }

  @Override
  public void onProviderEnabled(String provider) {
    // 処理しない
  }

  // プロバイダが圏外になった場合は取得失敗として通知し、
  // 直ちにLocationListenerの待ち受けを停止させる
  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
    // Either provider going out of service fails every waiting
    // callback through onRequestFailed instead of onLocationResult.
    if (status == LocationProvider.OUT_OF_SERVICE) {
      for (LocationCallback c : callbacks) {
        c.onRequestFailed();
      }
      callbacks.clear();
      stopUpdates();
    }
  }

}
