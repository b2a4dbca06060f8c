package com.zennolor.asc.dad.isuzucr.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the launcher's pages when the country screens report a change with
 * UPDATE_ICON_LAUNCHER_ACTIVITY.
 */
final class LauncherReceiver extends BroadcastReceiver
{
    final LauncherMainActivity activity;

    LauncherReceiver(LauncherMainActivity parent) {
        activity = parent;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("UPDATE_ICON_LAUNCHER_ACTIVITY".equals(intent.getAction())) {
            activity.rebuildPages();
        }
    }
}
