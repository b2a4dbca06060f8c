/*
 * Holds one selectable car model: its display name, its drawable resource and the fragment that
 * created it.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

public final class CarModelItem {
  final CarModelSelectFragment fragment;
  String name;
  int imageResId;

  public CarModelItem(CarModelSelectFragment fragment, int imageResId, String name) {
    this.fragment = fragment;
    this.name = name;
    this.imageResId = imageResId;
  }
}
