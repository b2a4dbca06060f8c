/*
 * Hides the soft keyboard when the keyword box loses focus. It uses the input method service of
 * the search fragment's activity and the window token of the view that lost focus. Gaining focus
 * does nothing.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchFragment searchFragment;

    SearchFocusListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        if (!focused) {
            final InputMethodManager imm = (InputMethodManager)
                    searchFragment.getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
