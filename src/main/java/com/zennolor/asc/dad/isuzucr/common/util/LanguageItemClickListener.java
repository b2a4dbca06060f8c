/*
 * Records the tapped row's Language in DialogState.selectedLanguage and only stores that choice;
 * ConfirmClickListener later reports it.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.view.View;
import android.widget.AdapterView;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        DialogState.selectedLanguage = (Language) parent
                .getItemAtPosition(position);
    }
}
