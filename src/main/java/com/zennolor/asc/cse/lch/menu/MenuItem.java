/*
 * Serializable so it can be stored in fragment arguments; createPage supplies the first page.
 */
package com.zennolor.asc.cse.lch.menu;

import java.io.Serializable;

public interface MenuItem extends Serializable {
	MenuPage createPage();
}
