/*
 * Tracks whether a secondary display is attached and of what kind, and tells registered
 * DisplayStateListener objects when that changes. The state is computed at construction and again
 * whenever DisplayChangeListener reports a display event. Adding a listener registers that system
 * callback and forces a notification; removing the last listener unregisters it. The listener set
 * is also the lock that guards the state and the notification.
 */
package com.zennolor.asc.cse.lch.dppclient.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;

import java.util.HashSet;

/**
 * <p>ディスプレイ状態監視
 */
public class DisplayMonitor
{
	static final String TAG = DisplayMonitor.class.getSimpleName();
	private Context context;
	private DisplayState state;
	private final HashSet<DisplayStateListener> listeners = new HashSet<DisplayStateListener>();
	/**
	 * ディスプレイマネージャ
	 */
	private DisplayManager displayManager;

	public DisplayMonitor(Context context)
	{
		this.context = context;
		displayManager = (DisplayManager) this.context.getSystemService(
				Context.DISPLAY_SERVICE);

		// No listener exists yet, so this call only sets the initial state.
		refreshState(false);
	}

	/**
	 * ディスプレイ認識
	 * @param forceCallback 常にコールバック送信する場合true/しない場合false
	 * @return ディスプレイ接続状態
	 */
	DisplayState refreshState(boolean forceCallback)
	{
		DisplayState newState = DisplayState.DISCONNECTED;
		Display[] displayList = displayManager.getDisplays();
		Display target = null;
		
		// [if文] Android端末の表示画面は1枚のみ(TVセットに接続されていない)
   		if (displayList.length <=1)
 		{
			newState = DisplayState.DISCONNECTED;
		}
		else
		{
			String displayTypeStr ="";
			// The first entry is skipped. Each later display that is not built in overwrites
			// newState, so the last such display decides: [built-in, HDMI, WIFI] gives
			// WIFI_DISPLAY.
			for (int i = 1; i < displayList.length; i++)
			{
				target = displayList[i];
				// The display type is read from the display's toString text by matching substrings
				// such as "type HDMI".
				displayTypeStr = target.toString();
				// 内蔵ディスプレイは状態を変更しない
				if ((displayTypeStr == null) || !displayTypeStr.contains("type BUILT_IN"))
				{
					if ((displayTypeStr != null) && (displayTypeStr.contains("type HDMI") == true))
					{
						newState = DisplayState.HDMI_DISPLAY;
					}
					else if ((displayTypeStr != null) && (displayTypeStr.contains("type WIFI") == true))
					{
						newState = DisplayState.WIFI_DISPLAY;
					}
					else
					{
						newState = DisplayState.UNKNOWN_DISPLAY;
					}
				}
			}
		}

		synchronized (this.listeners)
		{
			// Listeners hear only real changes unless forceCallback is set, and they are called
			// while the lock is held.
			if(this.state != newState || forceCallback)
			{
				this.state = newState;
				for(DisplayStateListener l : this.listeners) l.onStateChanged(newState);
			}
		}

		return newState;
	}

	public final boolean addListener(DisplayStateListener listener)
	{
		synchronized (this.listeners)
		{
			// Registration happens on every add, not just the first. new Handler() binds the
			// callbacks to the calling thread's looper, so the calling thread needs one.
			displayManager.registerDisplayListener(displayListener, 
					new Handler());
			boolean added = this.listeners.add(listener);
			// Forcing the callback gives every listener, including earlier ones, the current state
			// at once.
			this.refreshState(true);
			return added;
		}
	}
	
	public final boolean removeListener(DisplayStateListener listener)
	{
		synchronized (this.listeners)
		{
			boolean removed = this.listeners.remove(listener);
			if (this.listeners.isEmpty())
			{
				displayManager.unregisterDisplayListener(displayListener);
			}
			return removed;
		}
	}
	
	public DisplayManager.DisplayListener displayListener = new DisplayChangeListener(this);
}
