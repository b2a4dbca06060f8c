package com.zennolor.asc.dad.isuzucr.crm.gui.view.dialog;

/**
 * Holder with a shared static instance
 */
final public class DialogHolder {
    /**
     * Shared reference that this class never assigns.
     */
    public static DialogHolder instance;
}
