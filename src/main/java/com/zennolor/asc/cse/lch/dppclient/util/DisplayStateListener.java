package com.zennolor.asc.cse.lch.dppclient.util;

/**
 * <p>ディスプレイ状態変化コールバック設定
 */
public interface DisplayStateListener
{
	/**
	 * ディスプレイ状態変化コールバック処理
	 * @param newState 新しいディスプレイ状態
	 * @return 処理結果
	 */
	public boolean onStateChanged(DisplayState newState);
}
