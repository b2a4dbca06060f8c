/*
 * Listens for Bluetooth adapter state-change broadcasts and asks the owning ConnectGuideActivity
 * to refresh its guide each time one arrives. register and unregister must be called in pairs on
 * the same Context.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BluetoothStateReceiver extends BroadcastReceiver
{
    final ConnectGuideActivity activity;

    public BluetoothStateReceiver(ConnectGuideActivity parent) {
        activity = parent;
    }

    public final void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(this, filter);
    }

    public final void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so every adapter state change triggers a full guide
        // refresh.
        activity.updateGuide();
    }
}
