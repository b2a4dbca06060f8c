/*
 * Menu host that can also hide or show its title bar on request.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen;

import com.zennolor.asc.cse.lch.menu.MenuHost;

public interface FragmentHost extends MenuHost {
    public void setTitleBarHidden(boolean hidden);
}
