/*
 * Toggles login: when logged in it clears the account, shows a long logout toast and changes the
 * button label; otherwise it asks MainActivity to show its selection dialog.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;
import android.widget.Toast;

import com.zennolor.asc.dad.isuzucr.R;

class LoginButtonClickListener implements View.OnClickListener {
    final RegionInfoFragment fragment;

    LoginButtonClickListener(RegionInfoFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (fragment.isLoggedIn()) {
            fragment.getMainActivity().getAccountHelper().clearAccount();
            Toast.makeText(fragment.mainActivity,
                    fragment.getResources().getString(R.string.YTB_logout_finish)
                    , Toast.LENGTH_LONG).show();
            // The label changes at once because isLoggedIn reads the account state fresh on each
            // call.
            fragment.updateLoginButton();
        } else {
            fragment.getMainActivity().showSelectionDialog();
        }
    }
}
