/*
 * Provides an IDppManagerListener whose implemented callbacks all do nothing. A subclass can
 * override only the DPP events it reacts to, such as connection, negotiation, output control,
 * touch, key or custom command events, and ignore the rest.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.app;

import com.zennolor.asc.cse.lch.dppclient.IDppManagerListener;
import com.zennolor.asc.cse.lch.dppclient.command.DppCommand;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;

/**
 * Because the class is concrete, an instance can also be used directly as a listener that silently
 * drops every event.
 */
public class DppListenerAdapter implements IDppManagerListener {

	/**
	 * Overrides add behaviour, and there is no base logic to call since each body here is empty.
	 */
	@Override
	public void onConnectionStateChanged(ConnectionState previousState, ConnectionErrorCode errorCode) {}

	@Override
	public void onReceiveDrivingStatus(DrivingStatus status) {}

	@Override
	public void onNegotiationStateChanged(NegotiationState previousState, int majorRevision, DppNaviInfo currentNaviInfo) {}

	@Override
	public void onReceiveOutputControl(OutputState rgbVideo, OutputState autoVideo, OutputState voice) {}

	@Override
	public void onReceiveTouchEvent(DppTouchEvent event) {}

	@Override
	public void onReceiveKeyEvent(KeyType keyType, KeyState keyState) {}

	@Override
	public void onReceiveDeleteInformationReq() {}

	@Override
	public void onReceiveLauncherStartupReq() {}

	@Override
	public void onReceiveCustomCommand(DppCommand command) {}
}
