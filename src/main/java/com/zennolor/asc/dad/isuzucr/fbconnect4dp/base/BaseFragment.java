/*
 * Base menu-page fragment whose helpers reach shared services by casting getActivity() to
 * FacebookHost, so it works only inside a host activity that implements that interface. On each
 * resume it passes refreshOnResume on as the host's back-button visibility, and a static helper
 * resolves the string of the saved language.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.menu.MenuFragment;
import com.zennolor.asc.cse.lch.menu.MenuPage;
import com.zennolor.asc.dad.isuzucr.common.util.LanguagePreferences;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog.DialogContextProvider;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.FacebookWrapper;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LocationFinder;

/** ライフサイクルやコールバックメソッドを追加した基底Fragment。 */
public abstract class BaseFragment extends MenuFragment implements MenuPage {

    /**
     * Returns the same instance, so the menu framework shows this fragment itself.
     */
    @Override
    public final Fragment asFragment() {
        return this;
    }

    /** 再開時にアクティビティへ通知する表示設定。 */
    public boolean refreshOnResume = true;

    /**
     * Empty by default; subclasses override it to react to output state changes.
     */
    public void onOutputStateChanged(OutputState oldOutputState,
                                     OutputState newOutputState,
                                     OutputState availableOutputState) { }

    /** 現在のフレームワークが利用するFacebookWrapperを取得。 */
    public final FacebookWrapper getFacebookWrapper() {
        // Valid only while attached: when detached the cast yields null and the call throws
        // NullPointerException.
        return ((FacebookHost) getActivity()).getFacebookWrapper();
    }

    public final LocationFinder getLocationFinder() {
        return ((FacebookHost) getActivity()).getLocationFinder();
    }

    public final DialogContextProvider getFbDialogContext() {
        return ((FacebookHost) getActivity()).getDialogContext();
    }

    /** ホストアクティビティに更新を依頼する。 */
    public void refreshFacebook() {
        FacebookHost facebookHost = (FacebookHost) getActivity();
        // Unlike the getters, this null check makes a call on a detached fragment do nothing.
        if(facebookHost != null) {
            facebookHost.refresh();
        }
    }

    /* (非 Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        // Reapplied on every resume, so a change to refreshOnResume takes effect the next time
        // this fragment resumes.
        super.onResume();
        // 内蔵の戻るボタンの表示有無
        ((FacebookHost)getActivity()).setBackButtonVisible(refreshOnResume);
    }

    /* 言語ファイル取得 */
    public static String getLocalizedString(Context context)
    {
        // The result is the string resource of the saved language.
        LanguagePreferences langpref = new LanguagePreferences(context.getSharedPreferences("LANGUAGE_PREFERENCES", Context.MODE_PRIVATE));
        return context.getString(langpref.getLanguage().getStringResId());
    }
}
