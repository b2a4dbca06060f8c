/*
 * Confirms the language dialog by passing DialogState's selected language to the listener and then
 * dismissing the dialog. Dismissing clears that selection, so the callback has to run first.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    private final LanguageSelectListener listener;

    public ConfirmClickListener(final LanguageSelectListener selectListener) {
        listener = selectListener;
    }

    @Override
    public void onClick(final View view) {
        listener.onLanguageSelected(DialogState.selectedLanguage);
        DialogState.dismissDialog();
    }
}
