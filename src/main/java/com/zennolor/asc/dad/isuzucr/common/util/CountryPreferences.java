/*
 * Reads and writes country settings in the given SharedPreferences. Setters only stage values on
 * an editor, so callers must call beginEdit first and commit afterwards. commit writes
 * synchronously and drops the editor, so a setter called without a new beginEdit throws
 * NullPointerException. Getters read the preferences directly and return defaults when a key is
 * missing.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.content.SharedPreferences;

public final class CountryPreferences {

    public SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public CountryPreferences(final SharedPreferences prefs) {
        this.preferences = prefs;
    }

    public void beginEdit() {
        this.editor = preferences.edit();
    }

    public void setSelectedCountry(final String country) {
        this.editor.putString("KEY_COUNTRY_SELECTED", country);
    }

    public void commit() {
        this.editor.commit();
        this.editor = null;
    }

    public void setCountryCode(final String code) {
        this.editor.putString("KEY_COUNTRY_CODE", code);
    }

    public String getSelectedCountry() {
        final String DEFAULT_COUNTRY_SELECTED_VALUE = "Thailand";
        return this.preferences.getString("KEY_COUNTRY_SELECTED",
                DEFAULT_COUNTRY_SELECTED_VALUE);
    }

    public void setDistributeCode(final String distributeCode) {
        this.editor.putString(" KEY_DISTRIBUTE_CODE", distributeCode);
    }

    public String getCountryCode() {
        final String DEFAULT_COUNTRY_CODE = "111";
        return preferences.getString("KEY_COUNTRY_CODE", DEFAULT_COUNTRY_CODE);
    }

    public void markNotFirstLaunch() {
        this.editor.putBoolean("KEY_FIRST_LAUNCHER", false);
    }

    /**
     * Returns true until markNotFirstLaunch has been staged and committed.
     */
    public boolean isFirstLaunch() {
        return preferences.getBoolean("KEY_FIRST_LAUNCHER", true);
    }

}
