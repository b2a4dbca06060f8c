/*
 * Turns DisplayMonitor callbacks into HDMI connect events for the factory's listeners, treating
 * every display state other than DISCONNECTED as connected.
 */
package com.zennolor.asc.dad.isuzucr.crm.network;

import android.util.Log;

import com.zennolor.asc.cse.lch.dppclient.util.DisplayState;
import com.zennolor.asc.cse.lch.dppclient.util.DisplayStateListener;

/**
 * 표시상태 변화를 HDMI 접속상태로 listener에 전달한다.
 */
final class DisplayStateHandler implements DisplayStateListener {

	final DeviceEventSourceFactory factory;

	DisplayStateHandler(final DeviceEventSourceFactory factory) {
		this.factory = factory;
	}

	@Override
	public final boolean onStateChanged(final DisplayState currState) {
		final boolean isConnected = DisplayState.DISCONNECTED != currState;
		Log.d(DeviceEventSourceFactory.TAG, "performOnChangeHdmiConnectState isConnected = " + isConnected);

		// Every callback notifies without comparing against an earlier state, so listeners can
		// receive the same value several times in a row.
		synchronized (factory.listeners) {
			for (DeviceEventListener listener : factory.listeners) {
				listener.onChangeHdmiConnectState(isConnected);
			}
		}
		return false;
	}
}
