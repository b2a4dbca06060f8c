/*
 * Defines the cross-process contract for a service and the Binder plumbing that carries each call
 * between processes. Callers get an implementation through Stub.asInterface, which returns the
 * in-process object directly or wraps a remote IBinder in Proxy. Each Proxy method writes the
 * interface token and its arguments into a pooled Parcel, sends it under a transaction code, then
 * reads either a rethrown exception or the result from the reply. On the receiving side
 * Stub.onTransact switches on that code, checks the token, reads the arguments in the same order,
 * calls the subclass's implementation and writes the result back. Proxy and onTransact must agree
 * on every code and on the exact order and encoding of every field, because a Parcel carries no
 * field names.
 */
package com.zennolor.asc.cse.lch.dppclient;

import android.os.IInterface;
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
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * DppService I/F
 */
public interface IDppService extends IInterface {

    /**
     * AIDL version retrieval
     *
     * @return AIDL version
     * @throws RemoteException ParcelおよびAIDL関連の問題
     */
    int getAidlVersion() throws RemoteException;

    /**
     * Navi version retrieval
     *
     * @return Navi version
     * @throws RemoteException ParcelおよびAIDL関連の問題
     */
    NaviVersion getNaviVersion() throws RemoteException;

    /**
     * Bluetooth SPP connection state retrieval
     *
     * @return if SPP connection, return true
     * @throws RemoteException ParcelおよびAIDL関連の問題
     */
    boolean isConnected() throws RemoteException;

    /**
     * Protocol negotiation result retrieval
     *
     * @return if success in negotiation, return true
     * @throws RemoteException ParcelおよびAIDL関連の問題
     */
    boolean isNegotiated() throws RemoteException;

    /**
     * BT connection listener registration
     *
     * @param listener    (BTconnection)リスナ
     * @return connection listener identification
     * @throws RemoteException ParcelおよびAIDL関連の問題
     */
    int registerBtConnectionListener(IDppConnectionListener listener) throws RemoteException;

    /**
     * BT connection listener unregistration
     * @param listenerId (登録時に割り振った)リスナID
     * @return if success, return true
     * @throws RemoteException ParcelおよびAIDL関連の問題
     */
    boolean unregisterBtConnectionListener(int listenerId) throws RemoteException;

    /**
     * GPS point send request
     * @param listener (geopoint取得)リスナ
     * @throws RemoteException ParcelおよびAIDL関連の問題
     */
    void requestGeoPoint(IDppGeoPointListener listener) throws RemoteException;

    /**
     * Point model send request
     * @param listener (モデル取得)リスナ
     * @throws RemoteException Parcel、AIDL関連の問題
     */
    void requestPointModels(IDppPointModelsListener listener) throws RemoteException;

    /**
     * Point information acquisition request
     *
     * @param pointModelsDto 取得用ポイントモデル情報
     * @param listener (ポイント結果受信)リスナ
     * @throws RemoteException ParcelおよびAIDL関連の問題
     */
    void requestSendInformation(DppPointModelsDto pointModelsDto, IDppReceiveListener listener) throws RemoteException;

    /**
     * Automatic periodic point collection acquisition request
     *
     * @param pointModelsDto 取得用ポイントモデル情報
     * @param listener (ポイント結果受信)リスナ
     * @throws RemoteException ParcelおよびAIDL関連の問題
     */
    void requestAutoSendInformation(DppPointModelsDto pointModelsDto, IDppReceiveListener listener)
            throws RemoteException;

    /**
     * Update application information
     *
     * @param appInfoDto application information
     * @return request result
     * @throws RemoteException ParcelとAIDL関連の問題
     */
    boolean updateAppInfo(DppAppInfo appInfoDto) throws RemoteException;

    /**
     * Launcher startup prohibition setting
     *
     * @param isBlock valid or invalid setting of launcher startup prohibition
     * @throws RemoteException ParcelとAIDL関連の問題
     */
    void setBlockLauncherStartup(boolean isBlock) throws RemoteException;

    /**
     * Preview data RP file collection start notification
     *
     * @param previewListener preview data notify listener
     * @return request sequence number
     * @throws RemoteException Parcel and AIDL connection error
     */
    int requestReceiveTocDataSequence(IDppFileReceiveListener previewListener) throws RemoteException;

    /**
     * Navi album data file collection start notification
     *
     * @param albumListener album data sent listener
     * @param address Navi album address
     * @return request sequence number
     * @throws RemoteException Parcel and AIDL connection error
     */
    int requestSendAlbumDataSequence(IDppFileSendListener albumListener, int address) throws RemoteException;

    /**
     * Send custom commands
     *
     * @param customCmdWrapper custom command data (can be set to null)
     * @throws RemoteException Parcel and AIDL connection error
     */
    void sendCustomCommand(DppCustomCmdWrapper customCmdWrapper) throws RemoteException;

    /**
     * Send disable-touch command
     *
     * @param disableTouchAreaCause enum about disable-touch cause
     * @throws RemoteException Parcel and AIDL connection error
     */
    void sendTouchDisableArea(DisableTouchAreaCause disableTouchAreaCause) throws RemoteException;

    /**
     * Interrupt data collection
     *
     * @param interruptSequence sequence number
     * @throws RemoteException Parcel and AIDL connection error
     */
    void requestInterruptSequence(int interruptSequence) throws RemoteException;

    /**
     * To secure buffer
     *
     * @return prepare result code
     * @throws RemoteException Parcel、AIDL関連のエラー時
     */
    int prepareBlob() throws RemoteException;

    /**
     * put buffer data
     *
     * @param byteSize byte size
     * @param buffer buffer data
     * @return request result
     * @throws RemoteException Parcel、AIDL関連のエラー時
     */
    boolean putBlob(int byteSize, byte[] buffer) throws RemoteException;

    /**
     * Background connection setting
     *
     * @param enableForceConnect background connection setting
     * @throws RemoteException Parcel、AIDL関連のエラー時
     */
    void setEnableBackgroundConnection(final boolean enableForceConnect) throws RemoteException;

    /**
     * background connection setting retrieval
     *
     * @return background connection setting
     * @throws RemoteException ParcelとAIDL関連の問題
     */
    boolean getEnableBackgroundConnection() throws RemoteException;

    /**
     * Send forceful debug value
     *
     * @param keyName 各デバッグキー
     * @param keyValue 各デバッグキーの値
     * @throws RemoteException Parcel、AIDL関連の問題
     */
    void setDebugValue(final DppDebugKey keyName, final int keyValue) throws RemoteException;

    /**
     * Connected Navi version check data retrieval
     *
     * @return connected Navi check data ※ can be null
     * @throws RemoteException Parcel、AIDL関連の問題
     */
    List<FunctionVersion> getJudgedCompatibilityVersionList() throws RemoteException;

    /**
	 *  Document collection start notification
     *
     * @param receiveDrmDataListener Receive document data listener
	 * @return Acquisition seq
     * @throws RemoteException Parcel、AIDL関連の問題
	 */
	int requestReceiveDrmDataSequence(IDppDrmDataReceiveListener receiveDrmDataListener) throws RemoteException;

    /**
	 *  DTC collection start notification
     *
     * @param receiveDtcDataListener receive DTC data listener
	 * @return Acquisition seq
     * @throws RemoteException Parcel、AIDL関連の問題
	 */
	int requestReceiveDtcDataSequence(IDppDtcDataReceiveListener receiveDtcDataListener) throws RemoteException;

    /**
	 *  DTC collection start cancel notification
     * @throws RemoteException Parcel、AIDL関連の問題
	 */
	void requestSendDtcReqCancel() throws RemoteException;

    /**
	 * Document collection start cancel notification
     * @throws RemoteException Parcel、AIDL関連の問題
	 */
	void requestSendDrmReqCancel() throws RemoteException;

    /**
	 * request audio focus change
     * @param audioFocusIsGet audio focus request flag
     * @param listener audio focus change request(finish event) listener
     * @return request result
     * @throws RemoteException Parcel、AIDL関連の問題
	 */
	boolean requestChangeAudioFocusReq(boolean audioFocusIsGet, IDppCustomCommandResultListener listener) throws RemoteException;
    
    /**
     *  Suspend notification request for debugging
     *  @param state state to request
     *  @return result of request
     *  @throws RemoteException Parcel　and AIDL errors
     **/
    boolean requestNotifySuspendAppForDebug(DppSuspendState state) throws RemoteException;
    
    /**
     *  Suspend notification request of the app
	 *  @return result of request
	 *  @throws RemoteException Parcel and AIDL errors
	 **/
	boolean requestNotifySuspendApp() throws RemoteException;
	
	 /**
	  * start notify driving restriction for debugging
	  * @return send result
	  * @throws RemoteException Parcel, AIDL contact error
	 **/
	boolean startNotifyDrivingRestrictionForDebug() throws RemoteException;
	
	/***
	 * stop notify driving restriction for debugging
     * @return send result
     * @throws RemoteException Parcel AIDL contact error
	 */
	boolean stopNotifyDrivingRestrictionForDebug() throws RemoteException;
	
	/**
	 * Navi info retrieval
     *
     * @return navi info (can be null)
     * @throws RemoteException Parcel and AIDL contact error
	 */
	DppNaviInfo getNaviInfo() throws RemoteException;

    /**
     * DppService I/F
     */
    public static abstract class Stub extends Binder implements IDppService {
        /** Interface名 */
        private static final String DESCRIPTOR = "com.zennolor.asc.cse.lch.dppclient.IDppService";

        /**
         * Each constant is the wire identifier of one method, and Proxy sends the same constant
         * that onTransact matches. FIRST_CALL_TRANSACTION is 1, so isConnected travels as code 1
         * and isNegotiated as code 2. The numeric value counts, not the declaration order, and any
         * peer built against these values expects them unchanged.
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
        /**
         * requestReceiveTocDataSequence uses offset 10, which is code 11 on the wire.
         */
        static final int TRANSACTION_requestReceiveTocDataSequence = IBinder.FIRST_CALL_TRANSACTION + 10;
        /**
         * sendCustomCommand is declared before requestSendAlbumDataSequence but holds the larger
         * offset. The custom command travels as 1 + 12 = 13 and the album request as 1 + 11 = 12.
         * Each pair of switch case and Proxy call follows the constant's value, so moving the
         * lines changes nothing, while changing a number changes the protocol.
         */
        static final int TRANSACTION_sendCustomCommand = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_requestSendAlbumDataSequence = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_sendTouchDisableArea = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_requestInterruptSequence = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_prepareBlob = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_putBlob = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setEnableBackgroundConnection = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getEnableBackgroundConnection = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setDebugValue = IBinder.FIRST_CALL_TRANSACTION + 19;
        /**
         * getNaviVersion and getAidlVersion come first in the interface but have offsets 20 and 21
         * (codes 21 and 22). A code's position in the interface never determines its value.
         */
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
        /**
         * getNaviInfo is the highest code, 1 + 32 = 33. A further method needs an unused value
         * here and matching entries in onTransact and Proxy.
         */
        static final int TRANSACTION_getNaviInfo = IBinder.FIRST_CALL_TRANSACTION + 32;

        /** Constructor */
        public Stub() {
            // attachInterface records this object under DESCRIPTOR. Inside the same process,
            // queryLocalInterface on this binder can then return the object itself, and
            // asInterface skips marshalling entirely.
            this.attachInterface(this, Stub.DESCRIPTOR);
        }

        /**
         * Stubオブジェクト生成時メソッド.
         * @param obj インタフェースのオブジェクト
         * @return Stubオブジェクト
         */
        public static IDppService asInterface(IBinder obj) {
            // A null binder yields a null service, not a Proxy around nothing, so callers must
            // check the result before use.
            if (obj == null) {
                return null;
            }

            // For a binder created in this process with a matching descriptor, queryLocalInterface
            // returns the object registered in the constructor. For a binder from another process
            // it returns null.
            IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
            // The instanceof test guards against some other interface registered under the same
            // descriptor string. When it passes, calls go straight to the implementation with no
            // Parcel work and no thread hop.
            if (iin != null && iin instanceof IDppService) {
                return (IDppService) iin;
            }
            // Any other binder is treated as remote, and every call on the returned Proxy crosses
            // the process boundary. A fresh Proxy is built on each asInterface call, because
            // nothing here caches one.
            return new Proxy(obj);
        }

        /** 自身のインタフェースのオブジェクトを返すメソッド */
        public IBinder asBinder() {
            // The Stub is itself the Binder, so the implementation object is the reference handed
            // to clients, for example as the result of a service bind.
            return this;
        }

        /**
         * Runs in the service process, on a binder thread, for each incoming call, and returns
         * true when the code is handled. When an implementation method throws a RemoteException or
         * RuntimeException before writeNoException, Binder's dispatch writes that exception into
         * the reply instead, and Proxy's readException rethrows it in the caller.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            // This is the framework's own descriptor query. It is answered before any token check,
            // and the reply holds only the descriptor string, with no exception header.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_isConnected: {
                // enforceInterface reads the token that Proxy writes first and throws
                // SecurityException when it differs from DESCRIPTOR, so a parcel meant for another
                // interface never reaches the implementation. It also moves the read position past
                // the token, which every following read in the case assumes.
                data.enforceInterface(DESCRIPTOR);
                boolean ret = this.isConnected();
                // The success header is written before the result because Proxy calls
                // readException before readInt. Reversing these two writes would make the caller
                // read the boolean as the header.
                reply.writeNoException();
                // Booleans travel as ints: true writes 1 and false writes 0, and Proxy maps any
                // non-zero value back to true.
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_isNegotiated: {
                data.enforceInterface(DESCRIPTOR);
                // Same shape as isConnected: no arguments, one boolean written as 1 or 0.
                boolean ret = this.isNegotiated();
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_registerBtConnectionListener: {
                data.enforceInterface(DESCRIPTOR);
                // The listener arrives as a strong binder and is wrapped through
                // IDppConnectionListener.Stub.asInterface before the call. A null listener on the
                // Proxy side arrives here as a null binder. The int written back is whatever
                // identifier the implementation assigns, and it is the value
                // unregisterBtConnectionListener later expects.
                int ret = this.registerBtConnectionListener(IDppConnectionListener.Stub
                        .asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }
            case TRANSACTION_unregisterBtConnectionListener: {
                data.enforceInterface(DESCRIPTOR);
                // The identifier is read as a raw int and passed on unchecked, so any range or
                // unknown-id handling belongs to the implementation.
                boolean ret = this.unregisterBtConnectionListener(data.readInt());
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_requestGeoPoint: {
                data.enforceInterface(DESCRIPTOR);
                // This is a void method, so the reply holds only the success header and Proxy
                // returns right after readException. Any geo point the service produces can only
                // reach the caller through the listener binder.
                this.requestGeoPoint(IDppGeoPointListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_requestPointModels: {
                data.enforceInterface(DESCRIPTOR);
                // Same shape as requestGeoPoint: the only payload is the listener binder, and the
                // reply carries just the header.
                this.requestPointModels(IDppPointModelsListener.Stub.asInterface(data
                        .readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_requestSendInformation: {
                data.enforceInterface(DESCRIPTOR);
                DppPointModelsDto pointData;
                // A nullable parcelable travels as a leading flag int. Zero means null and nothing
                // else is written for it, and non-zero means the DTO body follows. For example, a
                // Proxy holding a DTO writes 1, the body, then the listener binder. This reads 1,
                // and CREATOR consumes exactly the body, leaving the binder as the next item.
                if (0 != data.readInt()) {
                    pointData = DppPointModelsDto.CREATOR.createFromParcel(data);
                } else {
                    pointData = null;
                }
                // The listener binder is read only after the DTO, matching the order in which
                // Proxy wrote them. Reading it first would take bytes of the DTO body as a binder.
                this.requestSendInformation(pointData,
                        IDppReceiveListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_requestAutoSendInformation: {
                data.enforceInterface(DESCRIPTOR);
                DppPointModelsDto pointData;
                // Same layout as requestSendInformation, a DTO flag, optional body, then the
                // listener binder. Only the implementation method that receives them differs.
                if (0 != data.readInt()) {
                    pointData = DppPointModelsDto.CREATOR.createFromParcel(data);
                } else {
                    pointData = null;
                }
                this.requestAutoSendInformation(pointData,
                        IDppReceiveListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_updateAppInfo: {
                data.enforceInterface(DESCRIPTOR);
                // obj starts as null, so a zero flag delivers null to updateAppInfo, and the
                // implementation has to accept that.
                DppAppInfo obj = null;
                if (0 != data.readInt()) {
                    obj = DppAppInfo.CREATOR.createFromParcel(data);
                }
                // The boolean result returns to the caller as 1 or 0 behind the success header.
                boolean ret = this.updateAppInfo(obj);
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_setBlockLauncherStartup: {
                data.enforceInterface(DESCRIPTOR);
                // Any non-zero int counts as true, so 1, and also any other non-zero value,
                // blocks.
                boolean block = (0 == data.readInt()) ? false : true;
                this.setBlockLauncherStartup(block);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_requestReceiveTocDataSequence: {
                data.enforceInterface(DESCRIPTOR);
                // The listener binder is the only argument. The int written back is the sequence
                // number the implementation returns, passed to the caller unchanged.
                int ret = this.requestReceiveTocDataSequence(IDppFileReceiveListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }
            case TRANSACTION_sendCustomCommand: {
                data.enforceInterface(DESCRIPTOR);
                // The custom command may be null, and a zero flag means no command body is present
                // in the parcel.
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
                // Java evaluates arguments left to right, so the listener binder is read before
                // the address int. That matches Proxy, which writes the binder first and the
                // address second, and swapping the reads would misinterpret both.
                int ret = requestSendAlbumDataSequence(IDppFileSendListener.Stub.asInterface(data
                        .readStrongBinder()), data.readInt());
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }
            case TRANSACTION_sendTouchDisableArea: {
                data.enforceInterface(DESCRIPTOR);
                DisableTouchAreaCause obj = null;
                // DisableTouchAreaCause is read as a nullable parcelable with the same
                // flag-then-body layout as the DTOs.
                if (0 != data.readInt()) {
                    obj = DisableTouchAreaCause.CREATOR.createFromParcel(data);
                }
                this.sendTouchDisableArea(obj);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_requestInterruptSequence: {
                data.enforceInterface(DESCRIPTOR);
                // The sequence number is passed on unchanged, and the reply carries only the
                // header.
                this.requestInterruptSequence(data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_prepareBlob: {
                data.enforceInterface(DESCRIPTOR);
                // prepareBlob takes no arguments, and its int result code is written as is after
                // the header.
                int ret = this.prepareBlob();
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }
            case TRANSACTION_putBlob: {
                data.enforceInterface(DESCRIPTOR);
                // The size and the array travel as separate values. createByteArray reads the
                // length prefix that writeByteArray wrote, then that many bytes, and yields null
                // when Proxy sent a null array. byteSize is not compared with the array's length
                // here, so both reach putBlob exactly as sent.
                boolean ret = this.putBlob(data.readInt(), data.createByteArray());
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_setEnableBackgroundConnection: {
                data.enforceInterface(DESCRIPTOR);
                // Any non-zero int turns the background connection setting on.
                boolean enableForceConnect = (0 == data.readInt()) ? false : true;
                this.setEnableBackgroundConnection(enableForceConnect);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getEnableBackgroundConnection: {
                data.enforceInterface(DESCRIPTOR);
                // The stored setting comes back as 1 or 0 behind the header.
                boolean ret = this.getEnableBackgroundConnection();
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_setDebugValue: {
                data.enforceInterface(DESCRIPTOR);
                // keyName defaults to null for a zero flag. When the flag is non-zero,
                // DppDebugKey.CREATOR must consume exactly its own body, so that the next int read
                // below is keyValue.
                DppDebugKey keyName = null;
                if (data.readInt() != 0) {
                    keyName = DppDebugKey.CREATOR.createFromParcel(data);
                }
                // keyValue always follows the key field. With a null key it comes directly after
                // the zero flag, and Proxy writes it in that position in both cases.
                int keyValue = data.readInt();
                this.setDebugValue(keyName, keyValue);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getNaviVersion: {
                data.enforceInterface(DESCRIPTOR);
                NaviVersion ret = this.getNaviVersion();
                reply.writeNoException();
                // A null result is sent as a single 0, which Proxy turns back into null. Otherwise
                // a 1 precedes the body, and the flag 1 passed to writeToParcel is
                // PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return value.
                if (ret != null) {
                    reply.writeInt(1);
                    ret.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_getAidlVersion: {
                data.enforceInterface(DESCRIPTOR);
                // getAidlVersion answers with a plain int after the header.
                int ret = this.getAidlVersion();
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }

            case TRANSACTION_getJudgedCompatibilityVersionList: {
                data.enforceInterface(DESCRIPTOR);
                List<FunctionVersion> ret = this.getJudgedCompatibilityVersionList();
                reply.writeNoException();
                // writeTypedList writes the element count and then each element behind its own
                // presence flag. A null list is written as count -1, which createTypedArrayList on
                // the Proxy side turns back into null, while an empty list arrives as an empty
                // list.
                reply.writeTypedList(ret);
                return true;
            }

            case TRANSACTION_requestReceiveDtcDataSequence: {
                data.enforceInterface(DESCRIPTOR);
                // The DTC listener binder is the only argument, and the returned int is the
                // acquisition sequence number.
                int ret = this.requestReceiveDtcDataSequence(IDppDtcDataReceiveListener.Stub
                        .asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }

            case TRANSACTION_requestReceiveDrmDataSequence: {
                data.enforceInterface(DESCRIPTOR);
                // Same layout as the DTC request, but aimed at the document-data listener and
                // sequence.
                int ret = this.requestReceiveDrmDataSequence(IDppDrmDataReceiveListener.Stub
                        .asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(ret);
                return true;
            }

            case TRANSACTION_requestSendDtcReqCancel: {
                data.enforceInterface(DESCRIPTOR);
                // There are no arguments beyond the token, and only the success header is
                // returned.
                this.requestSendDtcReqCancel();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_requestSendDrmReqCancel: {
                data.enforceInterface(DESCRIPTOR);
                // Like the DTC cancel, this carries no payload and returns only the header.
                this.requestSendDrmReqCancel();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_requestChangeAudioFocusReq: {
                data.enforceInterface(DESCRIPTOR);
                // The focus flag is read before the listener binder, the same order in which Proxy
                // writes them.
                boolean audioFocusIsGet = (0 == data.readInt()) ? false : true;
                IDppCustomCommandResultListener listener = IDppCustomCommandResultListener.Stub.asInterface(data
                        .readStrongBinder());
                // The listener can be null when the caller passed none, and the boolean result is
                // written separately from anything the listener later receives.
                boolean ret = this.requestChangeAudioFocusReq(audioFocusIsGet, listener);
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_requestNotifySuspendAppForDebug: {
                data.enforceInterface(DESCRIPTOR);
                final DppSuspendState state;
                // DppSuspendState uses the same nullable flag layout, and null reaches the
                // implementation when the flag is 0.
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
                // There are no arguments, and the boolean result is written as 1 or 0.
                boolean ret = requestNotifySuspendApp();
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_startNotifyDrivingRestrictionForDebug: {
                data.enforceInterface(DESCRIPTOR);
                // This is the same no-argument boolean pattern as requestNotifySuspendApp.
                boolean ret = startNotifyDrivingRestrictionForDebug();
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_stopNotifyDrivingRestrictionForDebug: {
                data.enforceInterface(DESCRIPTOR);
                // This mirrors the start call and differs only in the transaction code.
                boolean ret = stopNotifyDrivingRestrictionForDebug();
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_getNaviInfo: {
                data.enforceInterface(DESCRIPTOR);
                DppNaviInfo ret = getNaviInfo();
                reply.writeNoException();
                // As with getNaviVersion, a null DppNaviInfo is sent as a lone 0 flag, and a
                // non-null one as 1 followed by the body written as a return value.
                if(ret != null) {
                    reply.writeInt(1);
                    ret.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            default:
                // Codes not handled by this switch go to Binder, which answers its own framework
                // transactions and otherwise reports the call as not handled.
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * DppService I/F
         */
        private static class Proxy implements IDppService {
            /**
             * Remote IBinder
             */
            private IBinder mRemote;

            /**
             * Construction
             * @param remote Remote IBinder
             */
            Proxy(final IBinder remote) {
                // Every Proxy method sends through this binder. asInterface never builds a Proxy
                // with null, because it returns early for a null binder.
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the remote binder rather than the Proxy means that writing this
                // service into another Parcel passes along the original remote reference.
                return mRemote;
            }

            /** Interface名of stub生成した時の指定値 */
            public String getInterfaceDescriptor() {
                // This literal matches Stub.DESCRIPTOR and the token that every method below
                // writes. The three must stay equal, or enforceInterface on the service side
                // rejects the call.
                return "com.zennolor.asc.cse.lch.dppclient.IDppService";
            }

            public int getAidlVersion() throws RemoteException {
                // Both parcels come from the framework pool and go back in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be the first item written, because onTransact's
                    // enforceInterface reads it before anything else.
                    data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
                    // Flags 0 makes this a synchronous call, so the calling thread blocks until
                    // the service method returns and the reply is filled.
                    mRemote.transact(Stub.TRANSACTION_getAidlVersion, data, reply, 0);
                    // readException consumes the success header or rethrows the exception the
                    // service side recorded, so a failed call never reaches the readInt below.
                    reply.readException();
                    // The int is read before the finally block recycles reply, so the returned
                    // value is already extracted when the parcel goes back to the pool.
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
                    mRemote.transact(Stub.TRANSACTION_getNaviVersion, data, reply, 0);
                    reply.readException();
                    // A 0 flag returns null without touching the rest of the reply. Otherwise
                    // NaviVersion.CREATOR builds the object from the body that follows.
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
                    mRemote.transact(Stub.TRANSACTION_isConnected, data, reply, 0);
                    reply.readException();
                    // Any non-zero int means connected, the inverse of onTransact's 1 or 0
                    // encoding.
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
                    mRemote.transact(Stub.TRANSACTION_isNegotiated, data, reply, 0);
                    reply.readException();
                    // The negotiation result is decoded the same way, where non-zero means true.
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
                    // A null listener is sent as a null binder. A non-null listener's binder lets
                    // the service call back into this process later.
                    data.writeStrongBinder((null != connectionListener) ? connectionListener.asBinder()
                            : null);
                    mRemote.transact(Stub.TRANSACTION_registerBtConnectionListener, data, reply,
                            0);
                    reply.readException();
                    // The returned int is the listener id to keep for
                    // unregisterBtConnectionListener.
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
                    // The id goes out as a bare int, the only payload after the token.
                    data.writeInt(listenerId);
                    mRemote.transact(Stub.TRANSACTION_unregisterBtConnectionListener, data,
                            reply, 0);
                    reply.readException();
                    // The service's result comes back as 1 or 0, and non-zero is reported as
                    // success.
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void requestGeoPoint(IDppGeoPointListener geoPointListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
                    // The listener binder, or null, is the sole payload, and the method returns
                    // once the header is read.
                    data.writeStrongBinder((geoPointListener != null) ? geoPointListener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_requestGeoPoint, data, reply, 0);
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
                    // Same single-binder layout as requestGeoPoint.
                    data.writeStrongBinder((pointModelsListener != null) ? pointModelsListener.asBinder()
                            : null);
                    mRemote.transact(Stub.TRANSACTION_requestPointModels, data, reply, 0);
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
                    // The flag tells onTransact whether a DTO body follows. Flags 0 in
                    // writeToParcel mark the DTO as an argument rather than a return value.
                    if (pointData != null) {
                        data.writeInt(1);
                        pointData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The binder is written after the DTO because onTransact reads it after the
                    // DTO.
                    data.writeStrongBinder((blobResultListener != null) ? blobResultListener.asBinder()
                            : null);
                    mRemote.transact(Stub.TRANSACTION_requestSendInformation, data, reply, 0);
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
                    // This has the same flag, body and binder layout as requestSendInformation,
                    // and only the transaction code differs.
                    if (pointData != null) {
                        data.writeInt(1);
                        pointData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((blobResultListener != null) ? blobResultListener.asBinder()
                            : null);
                    mRemote.transact(Stub.TRANSACTION_requestAutoSendInformation, data, reply, 0);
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
                    // A null appInfo is sent as a single 0, so the service receives null.
                    if (appInfo != null) {
                        data.writeInt(1);
                        appInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_updateAppInfo, data, reply, 0);
                    reply.readException();
                    // The service's boolean arrives as 1 or 0 and is decoded as non-zero.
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
                    // The flag goes out as 1 or 0, and onTransact treats any non-zero as blocked.
                    data.writeInt(isBlocked ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setBlockLauncherStartup, data, reply, 0);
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
                    // The listener binder, or null, is the only argument, and the sequence number
                    // is read back as an int.
                    data.writeStrongBinder((previewFileReceiveListener != null) ? previewFileReceiveListener.asBinder(): null);
                    mRemote.transact(Stub.TRANSACTION_requestReceiveTocDataSequence, data, reply, 0);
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
                    // The command may be null, and the zero flag then tells the service that no
                    // body follows.
                    if (customCmd != null) {
                        data.writeInt(1);
                        customCmd.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendCustomCommand, data, reply, 0);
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
                    // The binder precedes the address, matching the left-to-right argument reads
                    // in onTransact.
                    data.writeStrongBinder((albumFileSendListener != null) ? albumFileSendListener.asBinder(): null);
                    // The address is written as a raw int with no check on its value.
                    data.writeInt(address);
                    mRemote.transact(Stub.TRANSACTION_requestSendAlbumDataSequence, data, reply, 0);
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
                    // The cause is sent with the same flag-then-body layout used for the DTOs.
                    if (disableTouchAreaCause != null) {
                        data.writeInt(1);
                        disableTouchAreaCause.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendTouchDisableArea, data, reply, 0);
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
                    // The sequence number goes out unchanged, and the method only waits for the
                    // success header.
                    data.writeInt(interruptSequence);
                    mRemote.transact(Stub.TRANSACTION_requestInterruptSequence, data, reply, 0);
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
                    // prepareBlob sends only the token and reads one result code back.
                    data.writeInterfaceToken("com.zennolor.asc.cse.lch.dppclient.IDppService");
                    mRemote.transact(Stub.TRANSACTION_prepareBlob, data, reply, 0);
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
                    // The size is written before the array. For a 4-byte buffer with byteSize 4,
                    // the parcel holds 4, then the array length 4, then the four bytes.
                    data.writeInt(byteSize);
                    // writeByteArray adds its own length prefix, or -1 for a null array, which
                    // createByteArray on the other side decodes back to null.
                    data.writeByteArray(buffer);
                    mRemote.transact(Stub.TRANSACTION_putBlob, data, replay, 0);
                    replay.readException();
                    // The service's boolean result is decoded as non-zero equals true.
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
                    // The setting travels as 1 or 0 and is read back with any non-zero treated as
                    // enabled.
                    data.writeInt(enableForceConnect ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setEnableBackgroundConnection, data, reply, 0);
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
                    // There is no argument, and the current setting comes back as 1 or 0.
                    mRemote.transact(Stub.TRANSACTION_getEnableBackgroundConnection, data, reply, 0);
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
                    // The key is sent as a nullable parcelable ahead of its value.
                    if (keyName != null) {
                        data.writeInt(1);
                        keyName.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The value is written after the key field in both the null and non-null
                    // cases, which is where onTransact reads it.
                    data.writeInt(keyValue);
                    mRemote.transact(Stub.TRANSACTION_setDebugValue, data, reply, 0);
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
                    mRemote.transact(Stub.TRANSACTION_getJudgedCompatibilityVersionList, data, reply, 0);
                    reply.readException();
                    // createTypedArrayList reads the count and each flagged element. A count of -1
                    // gives null, so callers must handle both null and an empty list.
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
                    // The document-data listener binder is the only argument, and the acquisition
                    // sequence number comes back.
                    data.writeStrongBinder((receiveDrmDataListener != null) ? receiveDrmDataListener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_requestReceiveDrmDataSequence, data, reply, 0);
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
                    // This has the same layout as the document request, with the DTC listener and
                    // transaction code.
                    data.writeStrongBinder((receiveDtcDataListener != null) ? receiveDtcDataListener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_requestReceiveDtcDataSequence, data, reply, 0);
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
                    // The cancel request carries only the token and returns once the header is
                    // read.
                    mRemote.transact(Stub.TRANSACTION_requestSendDtcReqCancel, data, reply, 0);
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
                    // This works like the DTC cancel, and only the code differs.
                    mRemote.transact(Stub.TRANSACTION_requestSendDrmReqCancel, data, reply, 0);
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
                    // The focus flag is written before the listener binder, the order onTransact
                    // reads them in.
                    data.writeInt(audioFocusIsGet ? 1 : 0);
                    data.writeStrongBinder((null != listener) ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_requestChangeAudioFocusReq, data, reply, 0);
                    reply.readException();
                    // This boolean is the immediate result of the call, separate from anything
                    // later delivered to the listener.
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
                    // The suspend state is sent with the nullable flag layout, so null reaches the
                    // service as null.
                    if(state != null) {
                        data.writeInt(1);
                        state.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_requestNotifySuspendAppForDebug, data, replay, 0);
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
                    // There is no payload, and the boolean result is read after the header.
                    mRemote.transact(Stub.TRANSACTION_requestNotifySuspendApp, data, replay, 0);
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
                    // This follows the same no-argument pattern, and the result is non-zero for
                    // success.
                    mRemote.transact(Stub.TRANSACTION_startNotifyDrivingRestrictionForDebug, data, replay, 0);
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
                    // This is the counterpart of the start call and differs only in transaction
                    // code.
                    mRemote.transact(Stub.TRANSACTION_stopNotifyDrivingRestrictionForDebug, data,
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
                    mRemote.transact(Stub.TRANSACTION_getNaviInfo, data, replay, 0);
                    replay.readException();
                    // As in getNaviVersion, a 0 flag returns null. Otherwise DppNaviInfo is
                    // rebuilt from the rest of the reply before the parcel is recycled.
                    return 0 != replay.readInt() ? DppNaviInfo.CREATOR.createFromParcel(replay) : null;
                } finally {
                    replay.recycle();
                    data.recycle();
                }
            }
        }
    }
}
