/*
 * Contract a host activity implements so BaseFragment can reach shared services by casting
 * getActivity(); refresh and setBackButtonVisible are called from BaseFragment's refreshFacebook
 * and onResume.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.base;

import com.zennolor.asc.cse.lch.menu.MenuHost;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.DialogContextProvider;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.FacebookWrapper;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.GeocodingService;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.ImageLoader;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LocationFinder;

/** フレームワークに対するフェイスブックアプリのインターフェイス。 */
public interface FacebookHost extends MenuHost {
    FacebookWrapper getFacebookWrapper();

    LocationFinder getLocationFinder();

    void refresh();

    DialogContextProvider getDialogContext();

    ImageLoader getImageLoader();

    GeocodingService getGeocodingService();

    boolean isReady();

    /**
     * Receives a fragment's refreshOnResume value each time that fragment resumes.
     */
    void setBackButtonVisible(boolean visible);
}
