package com.zennolor.asc.cse.lch.dppclient;

import android.os.IBinder;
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
class IDppService$Stub$Proxy implements IDppService {
    /**
     * Remote IBinder
     */
    private IBinder mRemote;

    /**
     * Construction
     * @param remote Remote IBinder
     */
    IDppService$Stub$Proxy(final IBinder remote) {
        // Every call goes through this binder; asBinder returns it so the same remote object can
        // be handed on or compared.
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    /** Interface名of stub生成した時の指定値 */
    public String getInterfaceDescriptor() {
        // Must equal the stub's DESCRIPTOR. Every call writes this token, and the stub's
        // enforceInterface rejects a parcel carrying any other name.
        return "com.zennolor.asc.cse.lch.dppclient.IDppService";
    }

    public int getAidlVersion() throws RemoteException {
        // Both parcels come from the platform pool and go back in the finally block, so they are
        // recycled even when transact or readException throws. Every method below follows the same
        // pattern.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            // Flag 0 makes the call synchronous: the calling thread blocks until the service has
            // written the reply.
            mRemote.transact(IDppService$Stub.TRANSACTION_getAidlVersion, data, reply, 0);
            // Rethrows an exception the service side wrote into the reply. It must run before any
            // result is read, because the result follows the exception header.
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public NaviVersion getNaviVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_getNaviVersion, data, reply, 0);
            reply.readException();
            // The service writes 1 followed by the object, or a lone 0 for null. A 0 here yields
            // null without touching the creator.
            return 0 != reply.readInt() ? NaviVersion.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isConnected() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_isConnected, data, reply, 0);
            reply.readException();
            // Booleans cross as ints. The stub writes 1 for true and 0 for false, and any non-zero
            // value reads as true here.
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isNegotiated() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_isNegotiated, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public int registerBtConnectionListener(final IDppConnectionListener connectionListener)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            // A null listener is sent as a null binder instead of failing on this side. What the
            // service does with it is decided by its implementation.
            data.writeStrongBinder((null != connectionListener) ? connectionListener.asBinder()
                    : null);
            mRemote.transact(IDppService$Stub.TRANSACTION_registerBtConnectionListener, data, reply,
                    0);
            reply.readException();
            // The returned identifier is the value unregisterBtConnectionListener expects later.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean unregisterBtConnectionListener(final int listenerId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            // Only the identifier travels; the listener object itself is not needed to unregister.
            data.writeInt(listenerId);
            mRemote.transact(IDppService$Stub.TRANSACTION_unregisterBtConnectionListener, data,
                    reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Although nothing is returned, the reply is still read so that a service-side exception
     * reaches the caller.
     */
    public void requestGeoPoint(IDppGeoPointListener geoPointListener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            data.writeStrongBinder((geoPointListener != null) ? geoPointListener.asBinder() : null);
            mRemote.transact(IDppService$Stub.TRANSACTION_requestGeoPoint, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void requestPointModels(IDppPointModelsListener pointModelsListener)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            data.writeStrongBinder((pointModelsListener != null) ? pointModelsListener.asBinder()
                    : null);
            mRemote.transact(IDppService$Stub.TRANSACTION_requestPointModels, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void requestSendInformation(DppPointModelsDto pointData,
            IDppReceiveListener blobResultListener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            // Nullable parcelables are framed by a presence flag: 1 followed by the object's
            // fields, or 0 alone. The stub reads the flag first, so the flag and the object must
            // stay in this order.
            if (pointData != null) {
                data.writeInt(1);
                pointData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // The listener goes after the point data because the stub reads the parcel in that
            // order. Swapping them here alone would make the stub misread both values.
            data.writeStrongBinder((blobResultListener != null) ? blobResultListener.asBinder()
                    : null);
            mRemote.transact(IDppService$Stub.TRANSACTION_requestSendInformation, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void requestAutoSendInformation(DppPointModelsDto pointData,
            IDppReceiveListener blobResultListener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            if (pointData != null) {
                data.writeInt(1);
                pointData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder((blobResultListener != null) ? blobResultListener.asBinder()
                    : null);
            mRemote.transact(IDppService$Stub.TRANSACTION_requestAutoSendInformation, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean updateAppInfo(DppAppInfo appInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            if (appInfo != null) {
                data.writeInt(1);
                appInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            mRemote.transact(IDppService$Stub.TRANSACTION_updateAppInfo, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void setBlockLauncherStartup(boolean isBlocked) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            // Sent as 1 or 0. The stub treats any non-zero value as true.
            data.writeInt(isBlocked ? 1 : 0);
            mRemote.transact(IDppService$Stub.TRANSACTION_setBlockLauncherStartup, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * RP ファイル群受信開始通知
     * @param previewFileReceiveListener listener for preview file reception
     * @return processing ID number
     * @throws RemoteException Parcel and AIDL contact error
     */
    public int  requestReceiveTocDataSequence(IDppFileReceiveListener previewFileReceiveListener) throws RemoteException{
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            data.writeStrongBinder((previewFileReceiveListener != null) ? previewFileReceiveListener.asBinder(): null);
            mRemote.transact(IDppService$Stub.TRANSACTION_requestReceiveTocDataSequence, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void sendCustomCommand(DppCustomCmdWrapper customCmd) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            if (customCmd != null) {
                data.writeInt(1);
                customCmd.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            mRemote.transact(IDppService$Stub.TRANSACTION_sendCustomCommand, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * ナビアルバムデータ ファイル群受信開始通知
     * @param albumFileSendListener listener for clone file sent
     * @param address Navi album address
     * @return request sequence number
     * @throws RemoteException Parcel and AIDL contact error
     */
    public int  requestSendAlbumDataSequence(IDppFileSendListener albumFileSendListener, int address) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            // The binder is written before the address. In the stub's call, readStrongBinder is
            // evaluated before readInt because Java evaluates arguments left to right, so this
            // order must be kept.
            data.writeStrongBinder((albumFileSendListener != null) ? albumFileSendListener.asBinder(): null);
            data.writeInt(address);
            mRemote.transact(IDppService$Stub.TRANSACTION_requestSendAlbumDataSequence, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void sendTouchDisableArea(DisableTouchAreaCause disableTouchAreaCause)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            if (disableTouchAreaCause != null) {
                data.writeInt(1);
                disableTouchAreaCause.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            mRemote.transact(IDppService$Stub.TRANSACTION_sendTouchDisableArea, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void requestInterruptSequence(int interruptSequence) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            // Carries a sequence number of the kind the request...Sequence calls return.
            data.writeInt(interruptSequence);
            mRemote.transact(IDppService$Stub.TRANSACTION_requestInterruptSequence, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public int prepareBlob() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_prepareBlob, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean putBlob(int byteSize, byte[] buffer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel replay = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            // byteSize travels as its own int, separate from the length prefix that writeByteArray
            // adds. A null buffer is written as length -1 and arrives as null on the service side.
            data.writeInt(byteSize);
            data.writeByteArray(buffer);
            mRemote.transact(IDppService$Stub.TRANSACTION_putBlob, data, replay, 0);
            replay.readException();
            return 0 != replay.readInt();
        } finally {
            replay.recycle();
            data.recycle();
        }
    }

    public void setEnableBackgroundConnection(boolean enableForceConnect) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            data.writeInt(enableForceConnect ? 1 : 0);
            mRemote.transact(IDppService$Stub.TRANSACTION_setEnableBackgroundConnection, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean getEnableBackgroundConnection() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_getEnableBackgroundConnection, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void setDebugValue(final DppDebugKey keyName, final int keyValue) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            if (keyName != null) {
                data.writeInt(1);
                // The marker and key come before keyValue, matching the stub's read order. With a
                // null key only the 0 marker precedes the value.
                keyName.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeInt(keyValue);
            mRemote.transact(IDppService$Stub.TRANSACTION_setDebugValue, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public List<FunctionVersion> getJudgedCompatibilityVersionList() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_getJudgedCompatibilityVersionList, data, reply, 0);
            reply.readException();
            // createTypedArrayList returns null when the service sent a null list. Callers must
            // handle null as well as an empty list.
            return reply.createTypedArrayList(FunctionVersion.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public int  requestReceiveDrmDataSequence(IDppDrmDataReceiveListener receiveDrmDataListener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            data.writeStrongBinder((receiveDrmDataListener != null) ? receiveDrmDataListener.asBinder() : null);
            mRemote.transact(IDppService$Stub.TRANSACTION_requestReceiveDrmDataSequence, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public int  requestReceiveDtcDataSequence(IDppDtcDataReceiveListener receiveDtcDataListener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            data.writeStrongBinder((receiveDtcDataListener != null) ? receiveDtcDataListener.asBinder() : null);
            mRemote.transact(IDppService$Stub.TRANSACTION_requestReceiveDtcDataSequence, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void requestSendDtcReqCancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_requestSendDtcReqCancel, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void requestSendDrmReqCancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_requestSendDrmReqCancel, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean requestChangeAudioFocusReq(boolean audioFocusIsGet, IDppCustomCommandResultListener listener)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            data.writeInt(audioFocusIsGet ? 1 : 0);
            data.writeStrongBinder((null != listener) ? listener.asBinder() : null);
            mRemote.transact(IDppService$Stub.TRANSACTION_requestChangeAudioFocusReq, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    
    public boolean requestNotifySuspendAppForDebug(DppSuspendState state) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel replay = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            if(state != null) {
                data.writeInt(1);
                state.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            mRemote.transact(IDppService$Stub.TRANSACTION_requestNotifySuspendAppForDebug, data, replay, 0);
            replay.readException();
            return 0 != replay.readInt();
        } finally {
            replay.recycle();
            data.recycle();
        }
    }
	
	public boolean requestNotifySuspendApp() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel replay = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_requestNotifySuspendApp, data, replay, 0);
            replay.readException();
            return 0 != replay.readInt();
        } finally {
            replay.recycle();
            data.recycle();
        }
    }
    
    public boolean startNotifyDrivingRestrictionForDebug() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel replay = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_startNotifyDrivingRestrictionForDebug, data, replay, 0);
            replay.readException();
            return 0 != replay.readInt();
        } finally {
            replay.recycle();
            data.recycle();
        }
    }

    public boolean stopNotifyDrivingRestrictionForDebug() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel replay = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_stopNotifyDrivingRestrictionForDebug, data,
                    replay, 0);
            replay.readException();
            return 0 != replay.readInt();
        } finally {
            replay.recycle();
            data.recycle();
        }
    }

    
    public DppNaviInfo getNaviInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel replay = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
            mRemote.transact(IDppService$Stub.TRANSACTION_getNaviInfo, data, replay, 0);
            replay.readException();
            // Uses the same presence flag as getNaviVersion. Null is a normal result here, not an
            // error.
            return 0 != replay.readInt() ? DppNaviInfo.CREATOR.createFromParcel(replay) : null;
        } finally {
            replay.recycle();
            data.recycle();
        }
    }
}
