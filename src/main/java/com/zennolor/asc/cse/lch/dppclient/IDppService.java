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
}
