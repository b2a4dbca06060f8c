/*
 * Turns connectivity broadcasts into listener callbacks on the shared DeviceEventSourceFactory,
 * reading and writing its networkType, networkConnected and listener set directly. Each broadcast
 * gets two separate checks, one for a change of interface type and one for a change of connected
 * state. Each check notifies only when the new value differs from the cached one.
 */
package com.zennolor.asc.dad.isuzucr.crm.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.zennolor.asc.dad.isuzucr.crm.model.ConnectionType;

/**
 * Network 접속상태 변화 Broadcast를 수신하여 listener에 전달한다.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

	final DeviceEventSourceFactory factory;

	ConnectivityReceiver(final DeviceEventSourceFactory factory) {
		this.factory = factory;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// CONNECTIVITY_ACTION인 경우
			final ConnectionType currentType = factory.networkType;
			final ConnectionType type = factory.updateNetworkType();

			if (currentType != type) {
				Log.d(DeviceEventSourceFactory.TAG, "performOnChangeActiveNetworkType NetworkType = " + type);

				synchronized (factory.listeners) {
					factory.networkType = type;
					for (DeviceEventListener listener : factory.listeners) {
						listener.onChangeActiveNetworkType(type);
					}
				}
			}

			// Also read before the cache is updated. A switch from WiFi to WWAN while connected
			// gives true on both sides, so only the type callback fires.
			final boolean currentNetworkState = factory.networkConnected;
			final boolean isConnected = factory.isNetworkConnected();
			if (currentNetworkState != isConnected) {
				Log.d(DeviceEventSourceFactory.TAG, "performOnChangeActiveNetworkState isConnected = " + isConnected);

				factory.networkConnected = isConnected;
				synchronized (factory.listeners) {
					for (DeviceEventListener listener : factory.listeners) {
						listener.onChangeActiveNetworkState(isConnected);
					}
				}
			}
		}
	}
}
