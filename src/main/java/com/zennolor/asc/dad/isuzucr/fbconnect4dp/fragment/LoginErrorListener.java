/*
 * Refreshes the Facebook state after a login-button error, except when the error only means the
 * user cancelled.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.LoginButton;

final class LoginErrorListener implements LoginButton.OnErrorListener {
    final LoginFragment fragment;

    LoginErrorListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(FacebookException exception) {
        // A cancellation leaves the current screen unchanged.
        if(!(exception instanceof FacebookOperationCanceledException)) {
            fragment.refreshFacebook();
        }
    }
}
