package com.zennolor.asc.cse.lch.dppclient.util;

/**
 * <p>ディスプレイ接続状態定数
 */
public enum DisplayState
{
	/**
	 * ディスプレイ未接続
	 */
	DISCONNECTED,
	/**
	 * HDMIディスプレイ接続
	 */
	HDMI_DISPLAY,
	/**
	 * Wifi displays
	 */
	WIFI_DISPLAY,
	/**
	 * ディスプレイ接続区分不明
	 */
	UNKNOWN_DISPLAY;
}
