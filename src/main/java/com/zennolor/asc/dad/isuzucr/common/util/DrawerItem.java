package com.zennolor.asc.dad.isuzucr.common.util;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for one drawer row. selected starts false.
 */
public final class DrawerItem {
    public String key;
    public String title;
    public String subtitle;
    public Drawable icon;
    public Drawable selectedIcon;
    public boolean selected = false;
}
