/*
 * Holds one public, static, mutable reference of its own type, null until assigned.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

public final class SharedInstanceHolder {

    public static SharedInstanceHolder instance;

}
