/*
 * Client-side entry point an application uses to reach a remote IDppService over Binder.
 * initApplication registers the lifecycle callbacks, which bind the service on resume;
 * DppServiceConnection then stores the proxy in mDppService and registers DppConnectionListener
 * for incoming events. The public methods forward to that proxy, and those that return a value
 * give false, -1 or null when it is unbound or the remote call fails. Replies and events come back
 * through Binder stubs, are wrapped in DppMessage and posted to the static sHandler, which passes
 * them to mDppManagerListeners or to the listener given with each request. The package-private
 * fields are state shared with those helper classes.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;

import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdResult;
import com.zennolor.asc.cse.lch.dppclient.data.DrmDataType;
import com.zennolor.asc.cse.lch.dppclient.data.DrmErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.DtcErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.FunctionVersion;
import com.zennolor.asc.cse.lch.dppclient.data.TransferErrorCode;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAvailability;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppOsType;
import com.zennolor.asc.cse.lch.dppclient.dto.DppSuspendState;
import com.zennolor.asc.cse.lch.dppclient.dto.NaviVersion;
import com.zennolor.asc.cse.lch.dppclient.util.ChunkBuffer;
import com.zennolor.asc.cse.lch.dppclient.view.TouchPointLayout;

import java.util.ArrayList;
import java.util.List;

public class DppManager {

    /**
     * These values double as Message.what codes.
     */
    static final int EVENT_CONNECTION_STATE_CHANGED = 1;
    static final int EVENT_RECEIVE_CUSTOM_COMMAND = 2;
    static final int EVENT_RECEIVE_DELETE_INFORMATION_REQ = 3;
    static final int EVENT_RECEIVE_LAUNCHER_STARTUP_REQ = 4;
    static final int EVENT_RECEIVE_KEY_EVENT = 5;
    static final int EVENT_RECEIVE_TOUCH_EVENT = 6;
    static final int EVENT_RECEIVE_OUTPUT_CONTROL = 7;
    static final int EVENT_NEGOTIATION_STATE_CHANGED = 8;
    /**
     * Codes 1 to 8 and 15 go to every registered IDppManagerListener. Codes 9 to 14 and 16 to 23
     * go only to the per-request listener carried in the message's arg1.
     */
    static final int EVENT_RECEIVE_TOC_FINISHED = 9;
    static final int EVENT_RECEIVE_TOC_FAILED = 10;
    static final int EVENT_RECEIVE_TOC_PROGRESS_UPDATE = 11;
    static final int EVENT_SEND_ALBUM_FINISHED = 12;
    static final int EVENT_SEND_ALBUM_FAILED = 13;
    static final int EVENT_SEND_ALBUM_PROGRESS_UPDATE = 14;
    static final int EVENT_RECEIVE_DRIVING_STATUS = 15;
    static final int EVENT_RECEIVE_DTC_FINISHED = 16;
    static final int EVENT_RECEIVE_DTC_FAILED = 17;
    static final int EVENT_RECEIVE_DTC_PROGRESS_UPDATE = 18;

    static final int EVENT_RECEIVE_DRM_FINISHED = 19;
    static final int EVENT_RECEIVE_DRM_FAILED = 20;
    static final int EVENT_RECEIVE_DRM_PROGRESS_UPDATE = 21;
    static final int EVENT_RECEIVE_DRM_DATA_RECEIVED = 22;
    static final int EVENT_RECEIVE_CUSTOM_COMMAND_RESULT = 23;

    static final String TAG = DppManager.class.getSimpleName();

    /**
     * Shared by all DppManager instances; each DppMessage carries its own manager so the handler
     * reaches the right listener list. It is built in the static block with the no-argument
     * Handler constructor, so it binds to the Looper of the thread that first loads this class,
     * and that thread must have one.
     */
    static Handler sHandler;

    /**
     * Created in initApplication and used by DppConnectionListener to inject touches; it is null
     * before then.
     */
    Instrumentation mInstrumentation;
    /**
     * Set by DppServiceConnection on connect and cleared on disconnect, so it can turn null at any
     * time. Each method therefore copies it to a local before checking it.
     */
    IDppService mDppService;
    /**
     * The resumed activity, or null while no activity is resumed; the handler draws touch markers
     * only while this is set.
     */
    Activity mCurrentActivity;
    /**
     * Kept so that onServiceConnected can send it again after every new binding; it is null until
     * updateAppInfo is called.
     */
    DppAppInfo mAppInfo;
    TouchPointLayout mMarkerView;
    /**
     * Sent to the service only in onServiceConnected.
     */
    boolean mBlockLauncherStartup;

    /**
     * Lets the anonymous Binder stubs below pass this manager to DppMessage, since inside them
     * this would name the stub.
     */
    DppManager me = this;
    /**
     * Sequence returned by registerBtConnectionListener; -1 means no listener is registered.
     */
    int mBtConnectionListenerSeq = -1;

    /**
     * Read on every resume and pause. When false, the callbacks neither start, bind nor unbind the
     * service.
     */
    boolean mEnableAutoStartService = true;

    ServiceConnection mServiceConnection = new DppServiceConnection(this);
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new
            DppActivityCallbacks(this);
    IDppConnectionListener.Stub mMyDppConnectionListener = new DppConnectionListener(this);
    /**
     * A plain ArrayList: duplicates are kept and each entry is notified, and removal drops only
     * the first match.
     */
    List<IDppManagerListener> mDppManagerListeners = new ArrayList<IDppManagerListener>();

    static {
        sHandler = new DppManagerHandler();
    }

    /**
     * Builds app info from the package label and the current decor view size, but does not send
     * it; pass the result to updateAppInfo. The view reports 0 by 0 until the window has been laid
     * out, so call this after layout.
     */
    public DppAppInfo createProperAppInfo(Activity activity) {
        DppAppInfo dppAppInfo = new DppAppInfo();

        PackageManager pm = activity.getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(activity.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            // A package that cannot be found gets the label (unknown).
            ai = null;
        }
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai)
                : "(unknown)");

        View decorView = activity.getWindow().getDecorView();
        final int displayWidth = decorView.getWidth();
        final int displayHeight = decorView.getHeight();

        dppAppInfo.setAppName(applicationName);
        dppAppInfo.setAppVersion("");
        dppAppInfo.setProfileList(new ArrayList<>());
        dppAppInfo.setAppDescription("");
        dppAppInfo.setAvailability(DppAvailability.AVAILABLE);
        dppAppInfo.setOsType(DppOsType.ANDROID);
        dppAppInfo.setOsVersion(Build.VERSION.RELEASE);
        dppAppInfo.setDisplayWidth(displayWidth);
        dppAppInfo.setDisplayHeight(displayHeight);
        return dppAppInfo;
    }

    public IDppService getDppService() {
        return mDppService;
    }

    public boolean getEnableBackgroundConnection() {
        boolean ret = false;
        // The local copy means a disconnect that nulls the field between the check and the call
        // cannot cause a NullPointerException. A RemoteException leaves the default false.
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                ret = mDppService.getEnableBackgroundConnection();
            } catch (RemoteException ignored) {
            }
        }
        return ret;
    }

    public List<FunctionVersion> getJudgedCompatibilityVersionList() {
        // Null means the service is unbound or the remote call failed, not that the answer was
        // empty; the next two getters behave the same way.
        List<FunctionVersion> result = null;
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                result = mDppService.getJudgedCompatibilityVersionList();
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
        return result;
    }

    public DppNaviInfo getNaviInfo() {
        DppNaviInfo result = null;
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                result = mDppService.getNaviInfo();
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
        return result;
    }

    public NaviVersion getNaviVersion() {
        NaviVersion result = null;
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                result = mDppService.getNaviVersion();
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
        return result;
    }

    public void initApplication(final Application app) {
        initApplication(app, false);
    }

    public void initApplication(final Application app, final boolean showTouchMarker) {
        // Fails fast unless the Application implements IDppApplication.
        if (!(app instanceof IDppApplication)) {
            throw new RuntimeException(
                    "The Application must implment IDppApplication interface.");
        }

        mInstrumentation = new Instrumentation();
        // Call this once per process. A second call registers the callbacks again, so every resume
        // would start and bind twice.
        app.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        if (showTouchMarker) {
            // The marker is created with the application context and moved between activities by
            // DppActivityCallbacks.
            mMarkerView = new TouchPointLayout(app);
        } else {
            mMarkerView = null;
        }
    }

    public boolean isEnableAutoStartService() {
        return mEnableAutoStartService;
    }

    public void registerDppManagerListener(IDppManagerListener listener) {
        mDppManagerListeners.add(listener);
    }

    public void replaceDppService(IDppService service) {
        // Swaps only the proxy. The connection listener, app info and launcher flag are not sent
        // to the new service.
        mDppService = service;
    }

    /**
     * True only means the request reached the service. The outcome arrives later through
     * listener.onResult on the handler thread.
     */
    public boolean requestChangeAudioFocusReq(boolean b,
                                              final IDppManagerCommandResultListener listener) {
        boolean ret = false;
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            // A new stub per call routes each result to the listener of its own request.
            IDppCustomCommandResultListener.Stub tmpListener = new IDppCustomCommandResultListener.Stub() {
                @Override
                public void onResult(final DppCustomCmdResult result) {
                    sHandler.obtainMessage(EVENT_RECEIVE_CUSTOM_COMMAND_RESULT,
                            DppMessage.obtain(me, listener, result)).sendToTarget();
                }
            };

            try {
                mDppService.requestChangeAudioFocusReq(b, tmpListener);
                ret = true;
            } catch (RemoteException ignored) {
            }
        }
        return ret;
    }

    public boolean requestInterruptSequence(int seq) {
        boolean ret = false;
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                // True only reports that the call was delivered.
                mDppService.requestInterruptSequence(seq);
                ret = true;
            } catch (RemoteException ignored) {
            }
        }
        return ret;
    }

    /**
     * Failures are dropped, and the caller gets no sign of them.
     */
    public void requestNotifySuspendApp() {
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                mDppService.requestNotifySuspendApp();
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
    }

    @Deprecated
    public void requestNotifySuspendAppForDebug(DppSuspendState dppSuspendState) {
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                mDppService.requestNotifySuspendAppForDebug(dppSuspendState);
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
    }

    public int requestReceiveDrmDataSequence(final IDppManagerDrmDataReceiveListener listener) {
        // Returns -1 when unbound or on RemoteException, and otherwise the service's return value.
        int ret = -1;
        try {
            final IDppService mDppService = this.mDppService;
            if (mDppService != null) {
                // The service uploads each item by calling prepareBlob for an id, then putBlob for
                // its chunks, then onDataReceived with that id.
                IDppDrmDataReceiveListener.Stub tmpListener;
                tmpListener = new IDppDrmDataReceiveListener.Stub() {

                    // One buffer per request, so ids from concurrent sequences do not mix.
                    private ChunkBuffer mBlobManager = new ChunkBuffer();

                    @Override
                    public void onDataReceived(DrmDataType dataType, int id) {
                        byte[] payload = mBlobManager.assemble(id);
                        // A null assembly is replaced by an empty array, so the listener never
                        // receives null.
                        if (payload == null) {
                            payload = new byte[0];
                        }
                        sHandler.obtainMessage(EVENT_RECEIVE_DRM_DATA_RECEIVED,
                                DppMessage.obtain(me, listener, dataType, payload))
                                .sendToTarget();
                    }

                    @Override
                    public void onFailed(DrmDataType dataType, DrmErrorCode errorCode, int seq) {
                        sHandler.obtainMessage(EVENT_RECEIVE_DRM_FAILED,
                                DppMessage.obtain(me, listener, dataType, errorCode, seq))
                                .sendToTarget();
                    }

                    @Override
                    public void onFinish() {
                        sHandler.obtainMessage(EVENT_RECEIVE_DRM_FINISHED,
                                DppMessage.obtain(me, listener)).sendToTarget();
                    }

                    @Override
                    public void onProgressUpdate(DrmDataType dataType, int now, int total) {
                        sHandler.obtainMessage(EVENT_RECEIVE_DRM_PROGRESS_UPDATE,
                                DppMessage.obtain(me, listener, dataType, now, total))
                                .sendToTarget();
                    }

                    @Override
                    public int prepareBlob() {
                        return mBlobManager.allocateId();
                    }

                    @Override
                    public boolean putBlob(int id, byte[] chunk) {
                        return mBlobManager.appendChunk(id, chunk);
                    }
                };
                ret = mDppService.requestReceiveDrmDataSequence(tmpListener);
            }
        } catch (RemoteException e) {
            e.getMessage();
        }
        return ret;
    }

    public int requestReceiveDtcDataSequence(final IDppManagerDtcDataReceiveListener listener) {
        int ret = -1;
        try {
            final IDppService mDppService = this.mDppService;
            if (mDppService != null) {
                IDppDtcDataReceiveListener.Stub tmpListener;
                tmpListener = new IDppDtcDataReceiveListener.Stub() {

                    private ChunkBuffer mBlobManager = new ChunkBuffer();

                    @Override
                    public void onFailed(final DtcErrorCode errorCode, final int seq) {
                        sHandler.obtainMessage(EVENT_RECEIVE_DTC_FAILED,
                                DppMessage.obtain(me, listener, errorCode, seq)).sendToTarget();
                    }

                    @Override
                    public void onFinish(final int id) {
                        // Joins the chunks stored through putBlog under id into the final payload;
                        // the payload is empty when nothing was assembled.
                        byte[] payload = mBlobManager.assemble(id);
                        if (payload == null) {
                            payload = new byte[0];
                        }
                        sHandler.obtainMessage(EVENT_RECEIVE_DTC_FINISHED,
                                DppMessage.obtain(me, listener, payload)).sendToTarget();
                    }

                    @Override
                    public void onProgressUpdate(final int now, final int total) {
                        sHandler.obtainMessage(EVENT_RECEIVE_DTC_PROGRESS_UPDATE,
                                DppMessage.obtain(me, listener, now, total)).sendToTarget();
                    }

                    @Override
                    public int prepareBlob() {
                        return mBlobManager.allocateId();
                    }

                    @Override
                    public boolean putBlog(int id, byte[] chunk) {
                        return mBlobManager.appendChunk(id, chunk);
                    }
                };
                ret = mDppService.requestReceiveDtcDataSequence(tmpListener);
            }
        } catch (RemoteException e) {
            e.getMessage();
        }
        return ret;
    }

    public int requestReceiveTocDataSequence(final IDppManagerFileReceiveListener listener) {
        int ret = -1;
        try {
            final IDppService mDppService = this.mDppService;
            if (mDppService != null) {
                IDppFileReceiveListener.Stub tmpListener = new IDppFileReceiveListener.Stub() {

                    private ChunkBuffer mBlobManager = new ChunkBuffer();

                    @Override
                    public void onFailed(TransferErrorCode errorCode, int seq) {
                        sHandler.obtainMessage(EVENT_RECEIVE_TOC_FAILED,
                                DppMessage.obtain(me, listener, errorCode, seq)).sendToTarget();
                    }

                    @Override
                    public void onFinish(int id) {
                        // Same assembly as the DTC sequence: chunks stored under id, and an empty
                        // array when the result is null.
                        byte[] payload = mBlobManager.assemble(id);
                        if (payload == null) {
                            payload = new byte[0];
                        }
                        sHandler.obtainMessage(EVENT_RECEIVE_TOC_FINISHED,
                                DppMessage.obtain(me, listener, payload)).sendToTarget();
                    }

                    @Override
                    public void onProgressUpdate(int now, int total) {
                        sHandler.obtainMessage(EVENT_RECEIVE_TOC_PROGRESS_UPDATE,
                                DppMessage.obtain(me, listener, now, total)).sendToTarget();
                    }

                    @Override
                    public int prepareBlob() {
                        return mBlobManager.allocateId();
                    }

                    @Override
                    public boolean putBlog(int id, byte[] chunk) {
                        return mBlobManager.appendChunk(id, chunk);
                    }
                };
                // As with the other receive sequences, -1 is returned when unbound or on
                // RemoteException.
                ret = mDppService.requestReceiveTocDataSequence(tmpListener);
            }
        } catch (RemoteException ignored) {
        }
        return ret;
    }

    /**
     * data must be non-null, since its length is read before any remote call.
     */
    public int requestSendAlbumDataSequence(final IDppManagerFileSendListener listener, byte[] data) {
        int ret = -1;
        try {
            final IDppService mDppService = this.mDppService;
            if (mDppService != null) {
                // The data is uploaded as a blob before the send sequence starts, and the sequence
                // then refers to it only by id.
                int id = mDppService.prepareBlob();
                // Data larger than 512 bytes is handed to the service in 512-byte chunks
                if (data.length > 512) {
                    // For example, 1300 bytes gives (1300 + 511) / 512 = 3 chunks of 512, 512 and
                    // 276 bytes.
                    byte[][] chunks = new byte[(data.length + 511) / 512][];
                    for (int i = 0; i < chunks.length; i++) {
                        int begin = i * 512;
                        int end = Math.min((i + 1) * 512, data.length);
                        byte[] tmp = new byte[end - begin];
                        System.arraycopy(data, begin, tmp, 0, end - begin);
                        chunks[i] = tmp;
                    }
                    // All chunks are built first. The first failed putBlob returns -1, and the
                    // send sequence is never started.
                    for (byte[] fragment : chunks) {
                        if (!mDppService.putBlob(id, fragment)) {
                            return ret;
                        }
                    }
                } else {
                    // Up to 512 bytes, including an empty array, go in a single putBlob; 513 bytes
                    // would take the branch above and give chunks of 512 and 1.
                    if (!mDppService.putBlob(id, data)) {
                        return ret;
                    }
                }
                IDppFileSendListener.Stub tmpListener;
                tmpListener = new IDppFileSendListener.Stub() {
                    @Override
                    public void onFailed(TransferErrorCode errorCode, int seq) {
                        sHandler.obtainMessage(EVENT_SEND_ALBUM_FAILED,
                                DppMessage.obtain(me, listener, errorCode, seq)).sendToTarget();
                    }

                    @Override
                    public void onFinish() {
                        sHandler.obtainMessage(EVENT_SEND_ALBUM_FINISHED,
                                DppMessage.obtain(me, listener)).sendToTarget();
                    }

                    @Override
                    public void onProgressUpdate(int now, int total) {
                        sHandler.obtainMessage(EVENT_SEND_ALBUM_PROGRESS_UPDATE,
                                DppMessage.obtain(me, listener, now, total)).sendToTarget();
                    }
                };
                // The blob id tells the service which uploaded data to send.
                ret = mDppService.requestSendAlbumDataSequence(tmpListener, id);
            }
        } catch (RemoteException ignored) {
        }
        return ret;
    }

    public void requestSendDrmReqCancel() {
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                mDppService.requestSendDrmReqCancel();
            } catch (RemoteException ignored) {
            }
        }
    }

    public void requestSendDtcReqCancel() {
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                mDppService.requestSendDtcReqCancel();
            } catch (RemoteException ignored) {
            }
        }
    }

    public void setBlockLauncherStartup(boolean shouldBlock) {
        // Only stored; a service that is already bound learns the new value at the next
        // onServiceConnected.
        this.mBlockLauncherStartup = shouldBlock;
    }

    public void setEnableAutoStartService(boolean enable) {
        // Takes effect at the next resume or pause.
        this.mEnableAutoStartService = enable;
    }

    public boolean setEnableBackgroundConnection(boolean b) {
        boolean ret = false;
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                mDppService.setEnableBackgroundConnection(b);
                ret = true;
            } catch (RemoteException e) {
            }
        }
        return ret;
    }

    /**
     * Debug 用
     */
    @Deprecated
    public void startNotifyDrivingRestrictionForDebug() {
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                mDppService.startNotifyDrivingRestrictionForDebug();
            } catch (RemoteException ignored) {
            }
        }
    }

    /**
     * Debug 用
     */
    @Deprecated
    public void stopNotifyDrivingRestrictionForDebug() {
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                mDppService.stopNotifyDrivingRestrictionForDebug();
            } catch (RemoteException ignored) {
            }
        }
    }

    public void unregisterDppManagerListener(IDppManagerListener listener) {
        // Removing a listener that was never registered does nothing.
        mDppManagerListeners.remove(listener);
    }

    public void updateAppInfo(DppAppInfo appInfo) {
        // Stored before the check, so if the service is unbound now it still receives the info
        // when it next connects.
        mAppInfo = appInfo;
        final IDppService mDppService = this.mDppService;
        if (mDppService != null) {
            try {
                mDppService.updateAppInfo(mAppInfo);
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
    }
}
