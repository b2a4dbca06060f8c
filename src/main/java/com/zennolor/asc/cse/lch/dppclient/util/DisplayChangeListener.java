/*
 * Forwards every add, change or remove event from the system display manager to the owning
 * DisplayMonitor so it re-checks the display state. The display id is ignored and no callback is
 * forced.
 */
package com.zennolor.asc.cse.lch.dppclient.util;

import android.hardware.display.DisplayManager;

/**
 * <p>ディスプレイ接続変更コールバック
 */
final class DisplayChangeListener implements DisplayManager.DisplayListener
{
	final DisplayMonitor monitor;
	DisplayChangeListener(DisplayMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public final void onDisplayAdded(int displayId)
	{
		monitor.refreshState(false);
	}

	@Override
	public final void onDisplayChanged(int displayId)
	{
		monitor.refreshState(false);
	}

	@Override
	public final void onDisplayRemoved(int displayId)
	{
		monitor.refreshState(false);
	}
}
