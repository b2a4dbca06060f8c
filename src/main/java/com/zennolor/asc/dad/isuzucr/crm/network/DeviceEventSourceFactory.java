/*
 * Serves as the single source of Bluetooth, HDMI and network state events for registered
 * DeviceEventListeners. Bluetooth state comes from DppManager negotiation callbacks, HDMI state
 * comes from a DisplayMonitor through DisplayStateHandler, and network state comes from a
 * ConnectivityReceiver registered on the application context. All three send to the same listener
 * set and synchronize on it while notifying. The constructor registers with DppManager and for the
 * connectivity broadcast at once, but display monitoring starts only with the first listener and
 * stops when the set becomes empty.
 */
package com.zennolor.asc.dad.isuzucr.crm.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.cse.lch.dppclient.DppManager;
import com.zennolor.asc.cse.lch.dppclient.IDppManagerListener;
import com.zennolor.asc.cse.lch.dppclient.util.DisplayMonitor;
import com.zennolor.asc.cse.lch.dppclient.util.DisplayStateListener;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.command.DppCommand;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;
import com.zennolor.asc.dad.isuzucr.crm.model.ConnectionType;

import java.util.HashSet;

/**
 * HDMI/Bluetooth, Network 접속상태 변화 Event를 전송하는 클래스
 * <ol>
 * <li>IDppManagerListener 인터페이스를 override하여 Bluetooth connect/disconnect를 감지한다.</li>
 * <li>DisplayMonitor로부터 DisplayState를 전송받아 HDMI 접속상태를 감지한다.</li>
 * <li>Network접속 상태에 따라 Broadcast받는 ConnectivityManager를 처리하여 Network type과 connect/disconnect를 감지한다.</li>
 * </ol>
 */
public class DeviceEventSourceFactory implements IDppManagerListener, DeviceEventSource {
	static final String TAG = DeviceEventSourceFactory.class.getSimpleName();

	/**
	 * Created lazily by getInstance and never cleared, so its DppManager and broadcast
	 * registrations last for the life of the process.
	 */
	private static DeviceEventSourceFactory instance;
	private DppApplication application;
	/**
	 * Tracks whether DPP negotiation has completed; it starts false, so the first NEGOTIATED state
	 * is reported as a connection.
	 */
	private boolean bluetoothConnected = false;
	/**
	 * Package-private so that ConnectivityReceiver and DisplayStateHandler can iterate it. Because
	 * it is a HashSet, adding the same listener twice keeps one entry and addListener returns
	 * false.
	 */
	final HashSet<DeviceEventListener> listeners = new HashSet<>();
	private ConnectivityManager connectivityManager;
	private Context context;
	private DisplayMonitor displayMonitor;
	private final DisplayStateListener displayStateListener = new DisplayStateHandler(this);
	/**
	 * Starts as DISCONNECT because the constructor never calls updateNetworkType. So if WiFi is
	 * already up at startup, the first connectivity broadcast reports WiFi as a type change.
	 */
	ConnectionType networkType = ConnectionType.DISCONNECT;
	/**
	 * Seeded in the constructor from the live state, unlike networkType, so the first broadcast
	 * reports a state change only if connectivity really changed.
	 */
	boolean networkConnected;
	private DppManager dppManager;
	/**
	 * Field initializers run before the constructor body, so this receiver already exists when the
	 * constructor registers it.
	 */
	private ConnectivityReceiver networkReceiver = new ConnectivityReceiver(this);

	private DeviceEventSourceFactory(final DppApplication application) {
		this.application = application;
		this.dppManager = this.application.getDppManager();
		this.dppManager.registerDppManagerListener(this);

		this.context = this.application.getApplicationContext();
		this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.context.registerReceiver(this.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		this.networkConnected = this.isNetworkConnected();

		this.displayMonitor = new DisplayMonitor(application);
	}

	/**
	 * Synchronized so that two first calls cannot build two instances, each registering its own
	 * receiver and DppManager listener. Once the instance exists, later calls ignore their
	 * argument.
	 */
	public static synchronized DeviceEventSource getInstance(final DppApplication dppApplication) {
		if (instance == null) {
			instance = new DeviceEventSourceFactory(dppApplication);
		}

		return instance;
	}

	private void performOnChangeBluetoothConnectState(final boolean isConnected,
			final DppNaviModel naviModel) {
		Log.d(TAG, "performOnChangeBluetoothConnectState isConnected = " + isConnected);
		this.bluetoothConnected = isConnected;
		synchronized (listeners) {
			for (DeviceEventListener listener : listeners) {
				listener.onChangeBluetoothConnectState(isConnected, naviModel);
			}
		}
	}

	@Override
	public final boolean isBluetoothConnected() {
		Log.d(TAG, "isBluetoothConnected");
		return bluetoothConnected;
	}

	@Override
	public final boolean addListener(final DeviceEventListener listener) {
		Log.d(TAG, "addListener");
		// Checked before adding, so display monitoring starts only when the set goes from empty to
		// one listener.
		if (listeners.size() == 0) {
			// 첫 listener 등록 시 표시상태 변화 감지를 개시한다.
			displayMonitor.addListener(displayStateListener);
		}
		return listeners.add(listener);
	}

	@Override
	public final boolean isNetworkConnected() {
		Log.d(TAG, "isNetworkConnected");
		final NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
		// No active network (a null NetworkInfo) counts as disconnected.
		return networkInfo != null ? networkInfo.isConnected() : false;
	}

	/**
	 * The DPP callbacks with empty bodies are ignored; of these callbacks, only negotiation
	 * changes feed events here.
	 */
	@Override
	public void onReceiveKeyEvent(final KeyType keyType, final KeyState keyState) {
	}

	@Override
	public void onReceiveLauncherStartupReq() {
	}

	@Override
	public void onReceiveTouchEvent(DppTouchEvent touchEvent) {
	}

	@Override
	public void onReceiveDeleteInformationReq() {
	}

	@Override
	public void onReceiveCustomCommand(DppCommand dppCommand) {
	}

	@Override
	public void onReceiveOutputControl(OutputState status1, OutputState status2, OutputState status3) {
	}

	@Override
	public void onReceiveDrivingStatus(final DrivingStatus drivingStatus) {
	}

	@Override
	public void onConnectionStateChanged(final ConnectionState state, final ConnectionErrorCode error) {
	}

	@Override
	public void onNegotiationStateChanged(final NegotiationState negoState, final int selectedVersion, final DppNaviInfo naviInfo) {
		Log.d(TAG, "onNegotiationStateChanged NegotiationState = " + negoState);
		DppNaviModel naviModel = DppNaviModel.UNKNOWN;
		// Only NEGOTIATED counts as connected; every other negotiation state counts as
		// disconnected.
		final boolean isConnected = NegotiationState.NEGOTIATED == negoState;

		// Repeated callbacks with an unchanged connected state are dropped, so listeners see only
		// transitions.
		if (bluetoothConnected != isConnected) {
			// The navi model is read only on a connection that comes with info; disconnects and
			// missing info report UNKNOWN.
			if (isConnected && naviInfo != null) {
				naviModel = naviInfo.getMapVersion();
			}

			performOnChangeBluetoothConnectState(isConnected, naviModel);
		}
	}

	@Override
	public final boolean removeListener(final DeviceEventListener listener) {
		Log.d(TAG, "removeListener");
		final boolean ret = listeners.remove(listener);
		// Runs after every removal attempt, so display monitoring stops whenever the set is left
		// empty.
		if (listeners.size() == 0) {
			// 마지막 listener가 해제되면 표시상태 변화 감지를 정지한다.
			displayMonitor.removeListener(displayStateListener);
		}
		return ret;
	}

	/**
	 * Network 상태를 갱신한다.
	 *
	 * @return 현재의 NetworkType
	 */
	public final ConnectionType updateNetworkType() {
		Log.d(TAG, "updateNetworkType");
		final NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
		// Disconnected and absent networks both map to DISCONNECT, so WiFi, WWAN or ETC is
		// reported only for a connected interface.
		if (networkInfo == null || !networkInfo.isConnected()) {
			this.networkType = ConnectionType.DISCONNECT;
		} else {
			this.networkType = parseConnectivityType(networkInfo);
		}
		return this.networkType;
	}

	/**
	 * Maps the Android network type to a ConnectionType. WiFi maps to WiFi, the listed mobile
	 * variants and WiMAX map to WWAN, and any other type maps to ETC; a null input gives
	 * DISCONNECT.
	 */
	public final static ConnectionType parseConnectivityType(final NetworkInfo networkInfo) {
		if (networkInfo == null) {
			return ConnectionType.DISCONNECT;
		}
		final int type = networkInfo.getType();
		Log.d(TAG, "networkInfo.getType() = " + type);
		ConnectionType networkType = ConnectionType.ETC;
		switch (type) {
			case ConnectivityManager.TYPE_WIFI:
				// WiFi접속된 경우
				networkType = ConnectionType.WiFi;
				break;
			case ConnectivityManager.TYPE_MOBILE:
			case ConnectivityManager.TYPE_MOBILE_DUN:
			case ConnectivityManager.TYPE_MOBILE_HIPRI:
			case ConnectivityManager.TYPE_MOBILE_MMS:
			case ConnectivityManager.TYPE_MOBILE_SUPL:
			case ConnectivityManager.TYPE_WIMAX:
				// 모바일로 접속된 경우
				networkType = ConnectionType.WWAN;
				break;
		}
		return networkType;
	}
}
