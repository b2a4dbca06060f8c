/*
 * Shared string and number constants for talking to a separate companion app and its background
 * service. They hold the package and component names used to find or start them, intent extra
 * keys, broadcast action names, and a fixed length and an interface version used in that exchange.
 */
package com.zennolor.asc.cse.lch.dppclient;

public class DppClientConstants {
	public static final String TAG = "DppClient";
	
	public static final String DRIVE_PASS_PACKAGE		= "com.zennolor.asc.dad.isuzucr";				//ドライブパスのパッケージ名
	public static final String DRIVE_PASS_CLASS			= "com.zennolor.asc.dad.isuzucr.UserPolicyActivity";//ドライブパスのクラス名
	public static final String SERVICE_PACKAGE_NAME 	= "com.zennolor.asc.dad.isuzucr.service"; 		//ドライブパスサービスのパッケージ名
	public static final String SERVICE_CLASS_NAME		= "com.zennolor.asc.dad.isuzucr.service.BtService";//ドライブパスサービスのクラス名
	public static final String CONFIGURATION_CLASS_NAME = "com.zennolor.asc.dad.isuzucr.service.BtConfigulationActivity";//ドライブパスサービス設定のクラス名
	
	public static final String WHITE_LIST_CONFIG_CLASS_NAME = "com.zennolor.asc.dad.isuzucr.service.WhiteListConfActivity";//ドライブパスサービスホワイトリスト設定のクラス名
	/**
	 * Prefix of a market details URI; its id value is empty, so a package name must be appended
	 * before the URI can be used.
	 */
	public static final String GOOGLE_PLAY_ADDRESS = "market://details?id=";
	
    /**
     * Unlike the action names, these two extra keys live under this client's own package
     * namespace.
     */
    public static final String EXTRA_START_FROM_LAUNCHER = "com.zennolor.asc.cse.lch.dppclient.DppClientConstants.EXTRA_START_FROM_LAUNCHER";
    public static final String EXTRA_LAUNCH_FROM_DPP_SERVICE = "com.zennolor.asc.cse.lch.dppclient.DppClientConstants.EXTRA_LAUNCH_FROM_DPP_SERVICE";
    public static final String EXTRA_NAVI_VERSION = "naviVersion";
    /**
     * Action names sit under the service's package namespace, so they must match exactly the
     * strings the service sends or listens for.
     */
    public static final String ACTION_NAVI_CONNECTED = "com.zennolor.asc.dad.isuzucr.service.action.NAVI_CONNECTED";
    public static final String ACTION_NAVI_DISCONNECTED = "com.zennolor.asc.dad.isuzucr.service.action.NAVI_DISCONNECTED";
    public static final String ACTION_CHANGE_CONNECTION_SETTING = "com.zennolor.asc.dad.isuzucr.service.action.CHANGE_CONNECTION_SETTING";
    public static final String EXTRA_CONNECTION_SETTING = "connection_setting";
	public static final String ACTION_DELETE_INFORMATION_REQ = "com.zennolor.asc.dad.isuzucr.service.action.DELETE_INFORMATION_REQ" ;
    public static final int NAVI_VERSION_LEN = 8;
    
    public static final int AIDL_VERSION = 1;
}
