/*
 * Display state callback that enables or disables the Wi-Fi connect shortcut in the fragment it
 * belongs to, matching the shortcut by its display name.
 */
package com.zennolor.asc.dad.isuzucr.launcher.fragments;

import com.zennolor.asc.cse.lch.dppclient.util.DisplayState;
import com.zennolor.asc.cse.lch.dppclient.util.DisplayStateListener;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.util.StringUtil;

final class DisplayConnectionListener implements DisplayStateListener
{
    final AppShortcutFragment fragment;

    DisplayConnectionListener(AppShortcutFragment parent) {
        fragment = parent;
    }

    @Override
    public final boolean onStateChanged(DisplayState connectionState) {

        // connected is true exactly when the state equals DISCONNECTED, so the Wi-Fi icon is
        // enabled only in that state and disabled in every other.
        boolean connected = connectionState.equals(DisplayState.DISCONNECTED);

        // Does nothing before the fragment has created its slots.
        if (fragment.appItems != null) {
            String appName = fragment.getResources().getString(R.string.app_info_name_wifi_connect);
            for (AppItemHolder holder : fragment.appItems) {
                if (holder.appInfo != null) {
                    String name = holder.appInfo.name;
                    if (StringUtil.contentEquals(name, appName)) {
                        holder.iconView.setEnabled(connected);
                    }
                }
            }
        }

        // Returns false for every state.
        return false;
    }
}
