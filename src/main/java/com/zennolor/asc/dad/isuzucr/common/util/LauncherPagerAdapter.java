/*
 * Serves a fixed set of AppShortcutFragment pages to a pager. The list is copied into an array
 * once in the constructor, so later changes to the list are not seen, and the page count is that
 * array's length.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.app.Fragment;
import android.app.FragmentManager;

import com.zennolor.asc.dad.isuzucr.launcher.fragments.AppShortcutFragment;

import java.util.List;

/**
 * Adapter used to build tabs for Launcher Screen.
 */
public final class LauncherPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

    public AppShortcutFragment[] fragments;

    public LauncherPagerAdapter(final FragmentManager fm,
            final List<AppShortcutFragment> frags) {
        super(fm);
        this.fragments = frags
                .toArray(new AppShortcutFragment[frags.size()]);
    }

    @Override
    public Fragment getItem(final int position) {
        // position must be below getCount; the stored instance is returned, not a new one.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
