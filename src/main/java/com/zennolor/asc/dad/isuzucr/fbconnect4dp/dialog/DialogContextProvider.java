/*
 * Supplies the Context from which Dialogs and ProxyDialog build and label dialogs.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog;

import android.content.Context;

/** 標準の{@link android.app.Dialog}用にコンテキストを提供するインターフェイス。 */
public interface DialogContextProvider {
    public Context getContext();
}
