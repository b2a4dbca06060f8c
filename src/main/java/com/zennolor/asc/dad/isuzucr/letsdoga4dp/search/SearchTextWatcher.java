/*
 * Keeps the search fragment's search button enabled only while the keyword box holds at least one
 * character, checking the length after every edit. The before-change and during-change hooks are
 * left empty.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final SearchFragment searchFragment;

    SearchTextWatcher(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        final int length = s.length();
        // Example: deleting the last character gives length 0 and disables the button again.
        if (length > 0) {
            searchFragment.searchButton.setEnabled(true);
        } else {
            searchFragment.searchButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { }
}
