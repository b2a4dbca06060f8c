package com.zennolor.asc.dad.isuzucr.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.IDppConnectionListener;
import com.zennolor.asc.cse.lch.dppclient.IDppCustomCommandResultListener;
import com.zennolor.asc.cse.lch.dppclient.IDppDrmDataReceiveListener;
import com.zennolor.asc.cse.lch.dppclient.IDppDtcDataReceiveListener;
import com.zennolor.asc.cse.lch.dppclient.IDppFileReceiveListener;
import com.zennolor.asc.cse.lch.dppclient.IDppFileSendListener;
import com.zennolor.asc.cse.lch.dppclient.IDppGeoPointListener;
import com.zennolor.asc.cse.lch.dppclient.IDppPointModelsListener;
import com.zennolor.asc.cse.lch.dppclient.IDppReceiveListener;
import com.zennolor.asc.cse.lch.dppclient.IDppService;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DisableTouchAreaCause;
import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdWrapper;
import com.zennolor.asc.cse.lch.dppclient.data.DppDebugKey;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.FunctionVersion;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.cse.lch.dppclient.dto.DppPointModelsDto;
import com.zennolor.asc.cse.lch.dppclient.dto.DppSuspendState;
import com.zennolor.asc.cse.lch.dppclient.dto.NaviVersion;

import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the head unit's link service app (package com.zennolor.asc.dad.isuzucr.service,
 * class .service.BtService), which is a device and can't be had here. It implements the app's own
 * IDppService.Stub in-process: it keeps the head unit's state (connection, negotiation, output,
 * driving), replays it to each listener that registers, and sends every change a run asks for to
 * all registered listeners. install() makes Robolectric hand it out for the service component and
 * shows the service package as installed.
 */
public class BtService extends IDppService.Stub {
    public static final String PACKAGE = "com.zennolor.asc.dad.isuzucr.service";
    public static final String CLASS = "com.zennolor.asc.dad.isuzucr.service.BtService";

    private final Map<Integer, IDppConnectionListener> listeners = new LinkedHashMap<>();
    private int nextListenerId = 1;
    private ConnectionState connection = ConnectionState.DISCONNECTED;
    private ConnectionErrorCode connectionError = ConnectionErrorCode.NO_ERROR;
    private NegotiationState negotiation = NegotiationState.NOT_NEGOTIATED;
    private int negotiationReason = 0;
    private DppNaviInfo naviInfo;
    private OutputState output = OutputState.STOP;
    private DrivingStatus driving = DrivingStatus.STOPPING;
    private boolean backgroundConnection;
    private boolean blockLauncherStartup;
    private DppAppInfo appInfo;
    private int suspendRequests;

    /** Registers this service for the app's bind intent and shows its package as installed. */
    public BtService install(Application app) {
        Intent intent = new Intent().setClassName(PACKAGE, CLASS);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(PACKAGE, CLASS), this);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        return this;
    }

    /** The negotiation payload of a head unit: maker code, name, model and VIN (DppNaviInfo.decode). */
    public static DppNaviInfo naviInfo(int maker, String name, DppNaviModel model, String vin) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(maker);
        out.write(1);
        out.write(name.length() + 1);
        out.write(name.getBytes(), 0, name.length());
        out.write(0);
        out.write(new byte[6], 0, 6);
        out.write(0);
        out.write(model.toBytes(), 0, 11);
        out.write(vin.length());
        out.write(vin.getBytes(), 0, vin.length());
        DppNaviInfo info = new DppNaviInfo();
        info.decode(out.toByteArray());
        return info;
    }

    // ---- what a run asks the head unit to do ----

    public void connect(ConnectionState state, ConnectionErrorCode error) {
        connection = state;
        connectionError = error;
        for (IDppConnectionListener l : copy()) {
            call(() -> l.onConnectionStateChanged(connection, connectionError));
        }
    }

    /** Negotiates with the given car (reason 3 = done; 0 lost, 2 ignore, 4 failed, 6 unsupported). */
    public void negotiate(NegotiationState state, int reason, DppNaviInfo info) {
        negotiation = state;
        negotiationReason = reason;
        naviInfo = info;
        for (IDppConnectionListener l : copy()) {
            call(() -> l.onNegotiationStateChanged(negotiation, negotiationReason, naviInfo));
        }
    }

    public void setOutput(OutputState state) {
        output = state;
        for (IDppConnectionListener l : copy()) {
            call(() -> l.onReceiveOutputControl(output, output, output));
        }
    }

    public void setDriving(DrivingStatus status) {
        driving = status;
        for (IDppConnectionListener l : copy()) {
            call(() -> l.onReceiveDrivingStatus(driving));
        }
    }

    public void key(KeyType type, KeyState state) {
        for (IDppConnectionListener l : copy()) {
            call(() -> l.onReceiveKeyEvent(type, state));
        }
    }

    public DppAppInfo getAppInfo() {
        return appInfo;
    }

    public boolean isLauncherStartupBlocked() {
        return blockLauncherStartup;
    }

    public int getSuspendRequests() {
        return suspendRequests;
    }

    public int getListenerCount() {
        return listeners.size();
    }

    private List<IDppConnectionListener> copy() {
        return new ArrayList<>(listeners.values());
    }

    private interface RemoteCall {
        void run() throws RemoteException;
    }

    private static void call(RemoteCall call) {
        try {
            call.run();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- IDppService ----

    @Override
    public int registerBtConnectionListener(IDppConnectionListener listener) throws RemoteException {
        int id = nextListenerId++;
        listeners.put(id, listener);
        listener.onConnectionStateChanged(connection, connectionError);
        listener.onNegotiationStateChanged(negotiation, negotiationReason, naviInfo);
        listener.onReceiveOutputControl(output, output, output);
        listener.onReceiveDrivingStatus(driving);
        return id;
    }

    @Override
    public boolean unregisterBtConnectionListener(int listenerId) {
        return listeners.remove(listenerId) != null;
    }

    @Override
    public int getAidlVersion() {
        return 1;
    }

    @Override
    public NaviVersion getNaviVersion() {
        return null;
    }

    @Override
    public boolean isConnected() {
        return connection == ConnectionState.CONNECTED;
    }

    @Override
    public boolean isNegotiated() {
        return negotiation == NegotiationState.NEGOTIATED;
    }

    @Override
    public boolean updateAppInfo(DppAppInfo info) {
        appInfo = info;
        return true;
    }

    @Override
    public void setBlockLauncherStartup(boolean isBlock) {
        blockLauncherStartup = isBlock;
    }

    @Override
    public void setEnableBackgroundConnection(boolean enable) {
        backgroundConnection = enable;
    }

    @Override
    public boolean getEnableBackgroundConnection() {
        return backgroundConnection;
    }

    @Override
    public boolean requestNotifySuspendApp() {
        suspendRequests++;
        return true;
    }

    @Override
    public DppNaviInfo getNaviInfo() {
        return naviInfo;
    }

    @Override
    public void sendTouchDisableArea(DisableTouchAreaCause cause) {
    }

    // Calls no screen makes answer their defaults.

    @Override
    public void requestGeoPoint(IDppGeoPointListener listener) {
    }

    @Override
    public void requestPointModels(IDppPointModelsListener listener) {
    }

    @Override
    public void requestSendInformation(DppPointModelsDto dto, IDppReceiveListener listener) {
    }

    @Override
    public void requestAutoSendInformation(DppPointModelsDto dto, IDppReceiveListener listener) {
    }

    @Override
    public int requestReceiveTocDataSequence(IDppFileReceiveListener listener) {
        return -1;
    }

    @Override
    public int requestSendAlbumDataSequence(IDppFileSendListener listener, int address) {
        return -1;
    }

    @Override
    public void sendCustomCommand(DppCustomCmdWrapper command) {
    }

    @Override
    public void requestInterruptSequence(int sequence) {
    }

    @Override
    public int prepareBlob() {
        return -1;
    }

    @Override
    public boolean putBlob(int byteSize, byte[] buffer) {
        return false;
    }

    @Override
    public void setDebugValue(DppDebugKey key, int value) {
    }

    @Override
    public List<FunctionVersion> getJudgedCompatibilityVersionList() {
        return new ArrayList<>();
    }

    @Override
    public int requestReceiveDrmDataSequence(IDppDrmDataReceiveListener listener) {
        return -1;
    }

    @Override
    public int requestReceiveDtcDataSequence(IDppDtcDataReceiveListener listener) {
        return -1;
    }

    @Override
    public void requestSendDtcReqCancel() {
    }

    @Override
    public void requestSendDrmReqCancel() {
    }

    @Override
    public boolean requestChangeAudioFocusReq(boolean get, IDppCustomCommandResultListener listener) {
        return false;
    }

    @Override
    public boolean requestNotifySuspendAppForDebug(DppSuspendState state) {
        return false;
    }

    @Override
    public boolean startNotifyDrivingRestrictionForDebug() {
        return false;
    }

    @Override
    public boolean stopNotifyDrivingRestrictionForDebug() {
        return false;
    }
}
