package com.zennolor.asc.dad.isuzucr.crm.network;

/**
 * 접속상태 변화 Event를 전송하는 Interface
 */
public interface DeviceEventSource {
	/**
	 * Bluetooth 접속상태를 확인한다
	 *
	 * @return 접속상태면 true 아니면 false
	 */
	boolean isBluetoothConnected();

	/**
	 * Event 수신 Listener를 등록한다 blutooth/hdmi/network의 접속상태가 변화할 때 본 클래스로 부터 event를 받기위한
	 * interface
	 *
	 * @param listener event 수신 listener
	 */
	boolean addListener(DeviceEventListener listener);

	/**
	 * Network 접속상태를 확인한다 </br>
	 * 주: Listener로 전달되는 값도 확인하자
	 *
	 * @return 접속상태면 true 아니면 false
	 */
	boolean isNetworkConnected();

	/**
	 * Event 수신 Listener를 해제한다 본 클래스로 부터 bluetooth/hdmi/network의 접속상태의 변화 event를 받기위한
	 * Listener를 해제한다
	 *
	 * @param listener event 수신 listener
	 */
	boolean removeListener(DeviceEventListener listener);
}
