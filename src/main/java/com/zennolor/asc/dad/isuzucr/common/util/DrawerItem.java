package com.zennolor.asc.dad.isuzucr.common.util;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for one drawer row. builtIn starts false.
 */
public final class DrawerItem {
    public String className;
    public String name;
    public String packageName;
    public Drawable portraitIcon;
    public Drawable landscapeIcon;
    public boolean builtIn = false;
}
