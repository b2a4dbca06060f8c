package com.zennolor.asc.cse.lch.dppclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zennolor.asc.cse.lch.dppclient.data.DisableTouchAreaCause;
import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdWrapper;
import com.zennolor.asc.cse.lch.dppclient.data.DppDebugKey;
import com.zennolor.asc.cse.lch.dppclient.data.FunctionVersion;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppPointModelsDto;
import com.zennolor.asc.cse.lch.dppclient.dto.DppSuspendState;
import com.zennolor.asc.cse.lch.dppclient.dto.NaviVersion;

import java.util.List;

/**
 * DppService I/F
 */
public abstract class IDppService$Stub extends Binder implements IDppService {
    /** Interface名 */
    private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppService";

    /**
     * Each code identifies one method on the wire, and proxy and stub must use the same value.
     * Once peers are built against a code, it cannot be renumbered or reused. The codes are listed
     * out of order (sendCustomCommand is +12, requestSendAlbumDataSequence +11), but each one is
     * distinct.
     */
    static final int TRANSACTION_isConnected = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_isNegotiated = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_registerBtConnectionListener = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_unregisterBtConnectionListener = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_requestGeoPoint = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_requestPointModels = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_requestSendInformation = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_requestAutoSendInformation = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_updateAppInfo = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_setBlockLauncherStartup = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int TRANSACTION_requestReceiveTocDataSequence = IBinder.FIRST_CALL_TRANSACTION + 10;
    static final int TRANSACTION_sendCustomCommand = IBinder.FIRST_CALL_TRANSACTION + 12;
    static final int TRANSACTION_requestSendAlbumDataSequence = IBinder.FIRST_CALL_TRANSACTION + 11;
    static final int TRANSACTION_sendTouchDisableArea = IBinder.FIRST_CALL_TRANSACTION + 13;
    static final int TRANSACTION_requestInterruptSequence = IBinder.FIRST_CALL_TRANSACTION + 14;
    static final int TRANSACTION_prepareBlob = IBinder.FIRST_CALL_TRANSACTION + 15;
    static final int TRANSACTION_putBlob = IBinder.FIRST_CALL_TRANSACTION + 16;
    static final int TRANSACTION_setEnableBackgroundConnection = IBinder.FIRST_CALL_TRANSACTION + 17;
    static final int TRANSACTION_getEnableBackgroundConnection = IBinder.FIRST_CALL_TRANSACTION + 18;
    static final int TRANSACTION_setDebugValue = IBinder.FIRST_CALL_TRANSACTION + 19;
    static final int TRANSACTION_getNaviVersion = IBinder.FIRST_CALL_TRANSACTION + 20;
    static final int TRANSACTION_getAidlVersion = IBinder.FIRST_CALL_TRANSACTION + 21;
    static final int TRANSACTION_getJudgedCompatibilityVersionList = IBinder.FIRST_CALL_TRANSACTION + 22;
    static final int TRANSACTION_requestReceiveDtcDataSequence = IBinder.FIRST_CALL_TRANSACTION + 23;
    static final int TRANSACTION_requestReceiveDrmDataSequence = IBinder.FIRST_CALL_TRANSACTION + 24;
    static final int TRANSACTION_requestSendDtcReqCancel= IBinder.FIRST_CALL_TRANSACTION + 25;
    static final int TRANSACTION_requestSendDrmReqCancel = IBinder.FIRST_CALL_TRANSACTION + 26;
    static final int TRANSACTION_requestChangeAudioFocusReq = IBinder.FIRST_CALL_TRANSACTION + 27;
    static final int TRANSACTION_requestNotifySuspendAppForDebug = IBinder.FIRST_CALL_TRANSACTION + 28;
    static final int TRANSACTION_requestNotifySuspendApp = IBinder.FIRST_CALL_TRANSACTION + 29;
    static final int TRANSACTION_startNotifyDrivingRestrictionForDebug = IBinder.FIRST_CALL_TRANSACTION + 30;
    static final int TRANSACTION_stopNotifyDrivingRestrictionForDebug = IBinder.FIRST_CALL_TRANSACTION + 31;
    static final int TRANSACTION_getNaviInfo = IBinder.FIRST_CALL_TRANSACTION + 32;

    /** Constructor */
    public IDppService$Stub() {
        // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
        // it when the caller is in the same process.
        this.attachInterface(this, IDppService$Stub.DESCRIPTOR);
    }

    /**
     * Stubオブジェクト生成時メソッド.
     * @param obj インタフェースのオブジェクト
     * @return Stubオブジェクト
     */
    public static IDppService asInterface(IBinder obj) {
        // A null binder yields a null interface instead of a proxy wrapping nothing.
        if (obj == null) {
            return null;
        }

        // Same-process callers get the stub itself and call it directly, with no parcels.
        // Otherwise a proxy marshals every call through transact.
        IInterface iin = obj.queryLocalInterface(IDppService$Stub.DESCRIPTOR);
        if (iin != null && iin instanceof IDppService) {
            return (IDppService) iin;
        }
        return new IDppService$Stub$Proxy(obj);
    }

    /** 自身のインタフェースのオブジェクトを返すメソッド */
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
        // Answers the framework's descriptor query. No interface token is expected for this code.
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        case TRANSACTION_isConnected: {
            // Rejects a parcel whose interface token is not DESCRIPTOR before any argument is
            // read. Every case below starts the same way.
            data.enforceInterface(DESCRIPTOR);
            boolean ret = this.isConnected();
            // Written before the result so that the proxy's readException finds the no-exception
            // header first.
            reply.writeNoException();
            reply.writeInt(ret ? 1 : 0);
            return true;
        }
        case TRANSACTION_isNegotiated: {
            data.enforceInterface(DESCRIPTOR);
            boolean ret = this.isNegotiated();
            reply.writeNoException();
            reply.writeInt(ret ? 1 : 0);
            return true;
        }
        case TRANSACTION_registerBtConnectionListener: {
            data.enforceInterface(DESCRIPTOR);
            // The listener binder is wrapped on this side. Callbacks made through it run back in
            // the caller's process.
            int ret = this.registerBtConnectionListener(IDppConnectionListener$Stub
                    .asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeInt(ret);
            return true;
        }
        case TRANSACTION_unregisterBtConnectionListener: {
            data.enforceInterface(DESCRIPTOR);
            boolean ret = this.unregisterBtConnectionListener(data.readInt());
            reply.writeNoException();
            reply.writeInt(ret ? 1 : 0);
            return true;
        }
        case TRANSACTION_requestGeoPoint: {
            data.enforceInterface(DESCRIPTOR);
            this.requestGeoPoint(IDppGeoPointListener$Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_requestPointModels: {
            data.enforceInterface(DESCRIPTOR);
            this.requestPointModels(IDppPointModelsListener$Stub.asInterface(data
                    .readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_requestSendInformation: {
            data.enforceInterface(DESCRIPTOR);
            DppPointModelsDto pointData;
            // Mirrors the proxy's presence flag: 0 means the argument was null and no object
            // fields follow.
            if (0 != data.readInt()) {
                pointData = DppPointModelsDto.CREATOR.createFromParcel(data);
            } else {
                pointData = null;
            }
            this.requestSendInformation(pointData,
                    IDppReceiveListener$Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_requestAutoSendInformation: {
            data.enforceInterface(DESCRIPTOR);
            DppPointModelsDto pointData;
            if (0 != data.readInt()) {
                pointData = DppPointModelsDto.CREATOR.createFromParcel(data);
            } else {
                pointData = null;
            }
            this.requestAutoSendInformation(pointData,
                    IDppReceiveListener$Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_updateAppInfo: {
            data.enforceInterface(DESCRIPTOR);
            DppAppInfo obj = null;
            if (0 != data.readInt()) {
                obj = DppAppInfo.CREATOR.createFromParcel(data);
            }
            boolean ret = this.updateAppInfo(obj);
            reply.writeNoException();
            reply.writeInt(ret ? 1 : 0);
            return true;
        }
        case TRANSACTION_setBlockLauncherStartup: {
            data.enforceInterface(DESCRIPTOR);
            // Any non-zero int is true; the proxy only ever writes 1 or 0.
            boolean block = (0 == data.readInt()) ? false : true;
            this.setBlockLauncherStartup(block);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_requestReceiveTocDataSequence: {
            data.enforceInterface(DESCRIPTOR);
            int ret = this.requestReceiveTocDataSequence(IDppFileReceiveListener$Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeInt(ret);
            return true;
        }
        case TRANSACTION_sendCustomCommand: {
            data.enforceInterface(DESCRIPTOR);
            DppCustomCmdWrapper obj = null;
            if (0 != data.readInt()) {
                obj = DppCustomCmdWrapper.CREATOR.createFromParcel(data);
            }
            this.sendCustomCommand(obj);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_requestSendAlbumDataSequence: {
            data.enforceInterface(DESCRIPTOR);
            // Arguments are evaluated left to right, so the binder is read before the address,
            // matching the proxy's write order.
            int ret = requestSendAlbumDataSequence(IDppFileSendListener$Stub.asInterface(data
                    .readStrongBinder()), data.readInt());
            reply.writeNoException();
            reply.writeInt(ret);
            return true;
        }
        case TRANSACTION_sendTouchDisableArea: {
            data.enforceInterface(DESCRIPTOR);
            DisableTouchAreaCause obj = null;
            if (0 != data.readInt()) {
                obj = DisableTouchAreaCause.CREATOR.createFromParcel(data);
            }
            this.sendTouchDisableArea(obj);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_requestInterruptSequence: {
            data.enforceInterface(DESCRIPTOR);
            this.requestInterruptSequence(data.readInt());
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_prepareBlob: {
            data.enforceInterface(DESCRIPTOR);
            int ret = this.prepareBlob();
            reply.writeNoException();
            reply.writeInt(ret);
            return true;
        }
        case TRANSACTION_putBlob: {
            data.enforceInterface(DESCRIPTOR);
            // Reads byteSize, then the array. createByteArray returns null when the proxy wrote a
            // null buffer.
            boolean ret = this.putBlob(data.readInt(), data.createByteArray());
            reply.writeNoException();
            reply.writeInt(ret ? 1 : 0);
            return true;
        }
        case TRANSACTION_setEnableBackgroundConnection: {
            data.enforceInterface(DESCRIPTOR);
            boolean enableForceConnect = (0 == data.readInt()) ? false : true;
            this.setEnableBackgroundConnection(enableForceConnect);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getEnableBackgroundConnection: {
            data.enforceInterface(DESCRIPTOR);
            boolean ret = this.getEnableBackgroundConnection();
            reply.writeNoException();
            reply.writeInt(ret ? 1 : 0);
            return true;
        }
        case TRANSACTION_setDebugValue: {
            data.enforceInterface(DESCRIPTOR);
            DppDebugKey keyName = null;
            if (data.readInt() != 0) {
                keyName = DppDebugKey.CREATOR.createFromParcel(data);
            }
            // Read after the optional key, so the int lines up whether or not a key was sent.
            int keyValue = data.readInt();
            this.setDebugValue(keyName, keyValue);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getNaviVersion: {
            data.enforceInterface(DESCRIPTOR);
            NaviVersion ret = this.getNaviVersion();
            reply.writeNoException();
            if (ret != null) {
                reply.writeInt(1);
                // Flag 1 marks the object as a return value. Presence flag 1 precedes it so the
                // proxy knows to call the creator, and 0 alone signals null.
                ret.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        case TRANSACTION_getAidlVersion: {
            data.enforceInterface(DESCRIPTOR);
            int ret = this.getAidlVersion();
            reply.writeNoException();
            reply.writeInt(ret);
            return true;
        }

        case TRANSACTION_getJudgedCompatibilityVersionList: {
            data.enforceInterface(DESCRIPTOR);
            List<FunctionVersion> ret = this.getJudgedCompatibilityVersionList();
            reply.writeNoException();
            // writeTypedList writes a null list as -1, which the proxy's createTypedArrayList
            // turns back into null.
            reply.writeTypedList(ret);
            return true;
        }

        case TRANSACTION_requestReceiveDtcDataSequence: {
            data.enforceInterface(DESCRIPTOR);
            int ret = this.requestReceiveDtcDataSequence(IDppDtcDataReceiveListener$Stub
                    .asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeInt(ret);
            return true;
        }

        case TRANSACTION_requestReceiveDrmDataSequence: {
            data.enforceInterface(DESCRIPTOR);
            int ret = this.requestReceiveDrmDataSequence(IDppDrmDataReceiveListener$Stub
                    .asInterface(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeInt(ret);
            return true;
        }

        case TRANSACTION_requestSendDtcReqCancel: {
            data.enforceInterface(DESCRIPTOR);
            this.requestSendDtcReqCancel();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_requestSendDrmReqCancel: {
            data.enforceInterface(DESCRIPTOR);
            this.requestSendDrmReqCancel();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_requestChangeAudioFocusReq: {
            data.enforceInterface(DESCRIPTOR);
            boolean audioFocusIsGet = (0 == data.readInt()) ? false : true;
            // The focus flag is read before the listener binder, in the order the proxy writes
            // them.
            IDppCustomCommandResultListener listener = IDppCustomCommandResultListener$Stub.asInterface(data
                    .readStrongBinder());
            boolean ret = this.requestChangeAudioFocusReq(audioFocusIsGet, listener);
            reply.writeNoException();
            reply.writeInt(ret ? 1 : 0);
            return true;
        }
        case TRANSACTION_requestNotifySuspendAppForDebug: {
            data.enforceInterface(DESCRIPTOR);
            final DppSuspendState state;
            if(data.readInt() != 0) {
                state = DppSuspendState.CREATOR.createFromParcel(data);
            } else {
                state = null;
            }
            boolean ret = requestNotifySuspendAppForDebug(state);
            reply.writeNoException();
            reply.writeInt(ret ? 1 : 0);
            return true;
        }
        case TRANSACTION_requestNotifySuspendApp: {
            data.enforceInterface(DESCRIPTOR);
            boolean ret = requestNotifySuspendApp();
            reply.writeNoException();
            reply.writeInt(ret ? 1 : 0);
            return true;
        }
        case TRANSACTION_startNotifyDrivingRestrictionForDebug: {
            data.enforceInterface(DESCRIPTOR);
            boolean ret = startNotifyDrivingRestrictionForDebug();
            reply.writeNoException();
            reply.writeInt(ret ? 1 : 0);
            return true;
        }
        case TRANSACTION_stopNotifyDrivingRestrictionForDebug: {
            data.enforceInterface(DESCRIPTOR);
            boolean ret = stopNotifyDrivingRestrictionForDebug();
            reply.writeNoException();
            reply.writeInt(ret ? 1 : 0);
            return true;
        }
        case TRANSACTION_getNaviInfo: {
            data.enforceInterface(DESCRIPTOR);
            DppNaviInfo ret = getNaviInfo();
            reply.writeNoException();
            if(ret != null) {
                reply.writeInt(1);
                ret.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        default:
            // Unknown codes and other framework transactions are left to Binder, which returns
            // false for codes it does not handle.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
