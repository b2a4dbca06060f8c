/*
 * Holds one shortcut slot's icon and name views, found in the fragment's inflated layout, and the
 * DrawerItem that slot currently shows.
 */
package com.zennolor.asc.dad.isuzucr.launcher.fragments;

import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.common.util.DrawerItem;

/** AppShortcut用ViewHolder **/
final class AppItemHolder {
    DrawerItem appInfo;
    ImageView iconView;
    TextView nameView;
    final AppShortcutFragment fragment;

    public AppItemHolder(AppShortcutFragment parent, int iconId, int nameId) { 
        fragment = parent;
        // A null appInfo marks an empty slot, which the fragment skips when drawing and when
        // handling clicks.
        appInfo = null;
        iconView = (ImageView)parent.rootView.findViewById(iconId);
        nameView = (TextView)parent.rootView.findViewById(nameId);
    }
}
