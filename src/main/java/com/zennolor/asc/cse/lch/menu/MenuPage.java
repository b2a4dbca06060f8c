/*
 * A page shown in a container, exposing its fragment and its bar contents.
 */
package com.zennolor.asc.cse.lch.menu;

import android.support.v4.app.Fragment;

public interface MenuPage {
	Fragment asFragment();
	ActionBarState getActionBarState();
}
