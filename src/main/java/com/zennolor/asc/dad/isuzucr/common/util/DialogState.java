package com.zennolor.asc.dad.isuzucr.common.util;

import android.app.Dialog;

/**
 * Status of Language select dialog.
 */
public final class DialogState {
    public static Language selectedLanguage;
    public static Dialog dialog;

    /**
     * Clears both static fields, but only when a dialog is set. Errors while dismissing are
     * ignored.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception exception) {

            }
            dialog = null;
            selectedLanguage = null;
        }
    }
}
