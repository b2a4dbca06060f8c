/*
 * Base menu page fragment that marks every saved bundle with a boolean, so hasSavedState can tell
 * a restore from a fresh start. setHostLandscape hides the host's title bar in landscape, and
 * getMainActivity casts the host activity. Both fail with ClassCastException unless the activity
 * is of the matching type.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zennolor.asc.cse.lch.menu.MenuFragment;
import com.zennolor.asc.cse.lch.menu.MenuPage;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;

public abstract class SaveStateFragment extends MenuFragment implements MenuPage {
	
    public static boolean hasSavedState(final Bundle savedInstanceState) {
        boolean hasSavedState = false;
        // A null or empty bundle, or one without the marker, yields false.
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            hasSavedState = savedInstanceState.getBoolean("KEY_SAVE_INSTANCE_STATE", false);
        }
        return hasSavedState;
    }

    @Override
    public final Fragment asFragment() {
        return this;
    }

    public final void setHostLandscape(final boolean isLandscape) {
        ((FragmentHost) getActivity()).setTitleBarHidden(isLandscape);
    }

    public final MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_SAVE_INSTANCE_STATE", true);
    }

}
