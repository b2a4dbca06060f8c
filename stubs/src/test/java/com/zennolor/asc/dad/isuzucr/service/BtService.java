package com.zennolor.asc.dad.isuzucr.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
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
import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.DrmErrorCode;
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
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchEvent;
import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchPhase;
import com.zennolor.asc.cse.lch.dppclient.dto.NaviVersion;

import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the head unit's link service app (package com.zennolor.asc.dad.isuzucr.service,
 * class .service.BtService), which is a device and can't be had here. It implements the app's own
 * IDppService.Stub in-process: it keeps the head unit's state (connection, negotiation, output,
 * driving), replays it to each listener that registers, and sends every change a run asks for to
 * all registered listeners; a touch on the unit's screen (touch) comes from another thread.
 * install() makes Robolectric hand it out for the service component and shows the service
 * package as installed. It serves the DRM download sequence (vehicle data) from
 * the data a run gives it (setDrmData), with progress, finish or failure (setDrmFailure), and
 * cancel.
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

    public static final long DRM_STEP_MS = 200;
    private static final DrmDataType[] DRM_TYPES = {
            DrmDataType.VIN, DrmDataType.INTEGRATION, DrmDataType.DTC_LOG_1, DrmDataType.DTC_LOG_2,
            DrmDataType.DTC_LOG_3, DrmDataType.DTC_LOG_4, DrmDataType.OIL_DILUTION,
            DrmDataType.TOTAL_MILEAGE, DrmDataType.DRM_NUMBER };
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Map<DrmDataType, byte[]> drmData;
    private DrmErrorCode drmFailure;
    private int drmFailureAfter;
    private int drmRequests;
    private int drmCancels;
    private IDppDrmDataReceiveListener drmListener;
    private int drmSequence;
    private int drmStep;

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

    /** A touch at X,Y on the unit's screen: its start, then its end, sent from another thread as the unit's binder does. */
    public void touch(int x, int y) {
        Thread binder = new Thread(() -> {
            for (DppTouchPhase phase : new DppTouchPhase[] {DppTouchPhase.TOUCH_START, DppTouchPhase.TOUCH_END}) {
                DppTouchEvent event = new DppTouchEvent();  // no gesture, one point
                event.decode(new byte[] {0, 0, 0, 0, 0, 0, 0, 1, phase.getCode(), (byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y});
                for (IDppConnectionListener l : copy()) {
                    call(() -> l.onReceiveTouchEvent(event));
                }
            }
        });
        binder.start();
        try {
            binder.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The data the unit hands over in its next DRM downloads (a copy is taken); types left out
     * are sent empty. Each download sends the types in DrmDataType order, one every
     * DRM_STEP_MS of the main looper's clock, each followed by its progress, then finishes.
     */
    public void setDrmData(Map<DrmDataType, byte[]> data) {
        drmData = new LinkedHashMap<>(data);
    }

    /** The next downloads fail with this code after `afterTypes` types (null: they finish). */
    public void setDrmFailure(DrmErrorCode code, int afterTypes) {
        drmFailure = code;
        drmFailureAfter = afterTypes;
    }

    /** How many DRM downloads were asked for, and how many were cancelled. */
    public int getDrmRequests() {
        return drmRequests;
    }

    public int getDrmCancels() {
        return drmCancels;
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

    /**
     * Starts a download when the unit is negotiated and has data and none is running; the
     * steps run on the main looper, as the link library's handler delivers them.
     */
    @Override
    public synchronized int requestReceiveDrmDataSequence(IDppDrmDataReceiveListener listener) {
        if (drmData == null || drmListener != null || negotiation != NegotiationState.NEGOTIATED) {
            return -1;
        }
        drmRequests++;
        drmListener = listener;
        drmStep = 0;
        final int sequence = ++drmSequence;
        mainHandler.postDelayed(() -> drmNextStep(sequence), DRM_STEP_MS);
        return sequence;
    }

    private synchronized void drmNextStep(int sequence) {
        IDppDrmDataReceiveListener listener = drmListener;
        if (listener == null || sequence != drmSequence) {
            return;  // cancelled
        }
        if (drmFailure != null && drmStep == drmFailureAfter) {
            drmListener = null;
            DrmDataType type = DRM_TYPES[Math.min(drmStep, DRM_TYPES.length - 1)];
            call(() -> listener.onFailed(type, drmFailure, drmFailure.ordinal()));
            return;
        }
        if (drmStep == DRM_TYPES.length) {
            drmListener = null;
            call(listener::onFinish);
            return;
        }
        DrmDataType type = DRM_TYPES[drmStep++];
        byte[] data = drmData.containsKey(type) ? drmData.get(type) : new byte[0];
        int index = drmStep;
        call(() -> {
            int id = listener.prepareBlob();
            for (int offset = 0; offset < data.length; offset += 1024) {
                listener.putBlob(id, Arrays.copyOfRange(data, offset, Math.min(data.length, offset + 1024)));
            }
            listener.onDataReceived(type, id);
            listener.onProgressUpdate(type, index, DRM_TYPES.length);
        });
        mainHandler.postDelayed(() -> drmNextStep(sequence), DRM_STEP_MS);
    }

    /** Stops the running download; the unit answers it with onFailed(CANCELED_FROM_LOCAL). */
    @Override
    public synchronized void requestSendDrmReqCancel() {
        IDppDrmDataReceiveListener listener = drmListener;
        if (listener == null) {
            return;
        }
        drmCancels++;
        drmListener = null;
        DrmDataType type = DRM_TYPES[Math.min(drmStep, DRM_TYPES.length - 1)];
        mainHandler.post(() -> call(() -> listener.onFailed(type, DrmErrorCode.CANCELED_FROM_LOCAL, 0)));
    }

    @Override
    public int requestReceiveDtcDataSequence(IDppDtcDataReceiveListener listener) {
        return -1;
    }

    @Override
    public void requestSendDtcReqCancel() {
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
