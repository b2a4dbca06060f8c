package com.zennolor.asc.dad.isuzucr.crm.network;

import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.crm.model.ConnectionType;

/**
 * EventSource로 부터의 event를 받기위한 interface
 */
public interface DeviceEventListener {
	/**
	 * bluetooth 접속상태 변경 감지시 onCall됨
	 *
	 * @param isConnected bluetooth가 접속상태인 경우 true
	 * @param naviModel   Navi type
	 */
	void onChangeBluetoothConnectState(boolean isConnected, final DppNaviModel naviModel);

	/**
	 * hdmi 접속상태 변경 감지시 onCall됨
	 *
	 * @param isConnected hdmi가 접속상태인 경우 true
	 */
	void onChangeHdmiConnectState(boolean isConnected);

	/**
	 * ConnectivityManager broadcast Intent를 수신하여 network의 접속상태가 변화한 경우 onCall됨 network가
	 * 접속된 경우가 아닌 네트워크 interface가 변한 경우(ex. WiFi-&gt;WWAN)에도 onCall됨
	 *
	 * @param state 현재 접속된 network interface type
	 */
	void onChangeActiveNetworkType(final ConnectionType state);

	/**
	 * ConnectivityManager broadcast Intent를 수신하여 network의 접속상태가 변화한 경우 onCall됨 network가
	 * 접속된 경우가 아닌 네트워크 interface가 변한 경우(ex. WiFi-&gt;WWAN)에는 onCall되지 않음
	 *
	 * @param isConnected network가 접속상태이면 true, 아니면 false
	 */
	void onChangeActiveNetworkState(final boolean isConnected);
}
