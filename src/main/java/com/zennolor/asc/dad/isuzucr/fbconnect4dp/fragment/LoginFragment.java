/*
 * Login screen built around the SDK LoginButton, configured with a fixed list of read permissions,
 * the app id from resources and a LoginErrorListener. In landscape it hides the login view and
 * shows a blocking view instead. The choice is made on each resume and on each configuration
 * change; onConfigurationChanged is reached only if the activity handles orientation changes
 * itself.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.widget.LoginButton;
import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.MainTab;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends BaseFragment {
    private LoginButton loginButton;

    /**
     * getView() must be non-null, so this runs only after onCreateView; e.g. landscape true hides
     * loginView and shows blockLoginView.
     */
    private void updateLoginVisibility(boolean landscape) {
        if (landscape) {
            getView().findViewById(R.id.loginView).setVisibility(View.GONE);
            getView().findViewById(R.id.blockLoginView).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.loginView).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.blockLoginView).setVisibility(View.GONE);
        }
    }

    @Override
    public ActionBarState getActionBarState() {
        ActionBarState state = new ActionBarState();
        state.setTitleResId(R.string.fb_title_login);
        // Uses normalIcons, while the feed and comment screens use selectedIcons.
        state.tabButtons = MainTab.normalIcons;
        return state;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        updateLoginVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.fb_fragment_login, null);
    	loginButton = (LoginButton)rootView.findViewById(R.id.loginButton);
    	// Read permissions the button requests when it starts a login.
    	List<String> permissions = new ArrayList<String>();
    	permissions.add("read_stream");
    	permissions.add("user_events");
    	permissions.add("user_photos");
    	permissions.add("user_status");
    	permissions.add("user_checkins");
    	permissions.add("user_videos");
    	permissions.add("user_posts");
    	permissions.add("user_likes");
    	loginButton.setReadPermissions(permissions);
    	loginButton.setApplicationId(getString(R.string.fb_facebook_app_id));
    	loginButton.setOnErrorListener(new LoginErrorListener(this));
		// The returned state is discarded here.
		getActionBarState();
    	return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        updateLoginVisibility(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }
}
