/*
 * Keeps the region code in SharedPreferences using the same beginEdit, set, commit sequence as
 * CountryPreferences. setRegionCode throws without beginEdit, and getRegionCode returns null when
 * nothing is stored.
 */
package com.zennolor.asc.dad.isuzucr.common.util;

import android.content.SharedPreferences;

public final class RegionPreferences {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public RegionPreferences(SharedPreferences prefs) {
        this.preferences = prefs;
    }

    public void beginEdit() {
        this.editor = preferences.edit();
    }

    public void setRegionCode(String regionCode) {
        editor.putString("KEY_REGION_CODE", regionCode);
    }

    public void commit() {
        editor.commit();
        editor = null;
    }

    public String getRegionCode() {
        return preferences.getString("KEY_REGION_CODE", null);
    }

}
