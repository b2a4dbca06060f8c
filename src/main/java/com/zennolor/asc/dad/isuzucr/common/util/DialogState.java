package com.zennolor.asc.dad.isuzucr.common.util;

import android.app.Dialog;

/**
 * Status of Language select dialog.
 */
public final class DialogState {
    public static Language selectedLanguage;
    public static Dialog dialog;

    /**
     * Row number of each language in the language dialog, indexed by ordinal: THAI 1, ENGLISH 2.
     */
    public static int[] getLanguageOrdinals() {
        final int[] ordinals = new int[Language.values().length];
        ordinals[Language.THAI.ordinal()] = 1;
        ordinals[Language.ENGLISH.ordinal()] = 2;
        return ordinals;
    }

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
