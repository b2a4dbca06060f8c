package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.host.AppHost;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.BaseQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.server.VideoApiServer;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of the online-video part for the tests: the data API replacement with a small data set
 * (120 popular videos in Thailand, one in Japan, two categories, one user with favorites and two
 * playlists), the Google account on the device, and the app under AppHost.
 */
final class YtbRun {
    static final String TOKEN = "ya29.driver";
    static final Account ACCOUNT = new Account("driver@example.com", "com.google");

    final VideoApiServer api = new VideoApiServer();
    final AppHost host;

    YtbRun() throws Exception {
        // Network tasks run in turn as they are started; their results still come back as posts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        api.category("10", "Music").category("17", "Sports");
        for (int i = 1; i <= 120; i++) {
            api.video("th" + i, (i % 10 == 0 ? "River trip " : "Clip ") + i, "Channel " + i, "PT" + i + "M5S",
                    10000 - i, i % 2 == 0 ? "10" : "17", "TH");
        }
        api.video("jp1", "Tokyo drive", "Japan channel", "PT1H2M3S", 5, "17", "JP");
        api.user(TOKEN).favorites(TOKEN, "th5", "th7")
                .playlist(TOKEN, "PLroad", "Road trip", "th1", "th2", "th3")
                .playlist(TOKEN, "PLempty", "Empty");
        api.start();
        BaseQuery.apiRoot = api.apiRoot();
        host = new AppHost();
    }

    /** The Google account and its token, as the device's account manager holds them. */
    YtbRun withAccount() {
        return withAccount(TOKEN);
    }

    YtbRun withAccount(String token) {
        AccountManager manager = AccountManager.get(host.app);
        shadowOf(manager).addAccount(ACCOUNT);
        manager.setAuthToken(ACCOUNT, "oauth2:https://www.googleapis.com/auth/youtube", token);
        return this;
    }

    /** The account name the app saved at an earlier login. */
    YtbRun loggedInBefore() {
        return loggedInBefore(TOKEN);
    }

    YtbRun loggedInBefore(String token) {
        withAccount(token);
        host.app.getSharedPreferences(host.app.getPackageName() + "_preferences", 0).edit()
                .putString("key_youtube_account_name", ACCOUNT.name).commit();
        return this;
    }

    /** The launcher's start: the entry screen, the splash, then the stored region's main screen. */
    Activity start(String region) {
        host.app.getSharedPreferences("MY_PREFERENCES", 0).edit().putString("KEY_REGION_CODE", region).commit();
        host.launch(EntryActivity.class);
        return host.waitFor(1600);
    }

    void stop() {
        api.stop();
    }

    /** Taps a footer tab (the menu takes one tap per 300 ms). */
    void tab(MainTab tab) throws InterruptedException {
        ViewGroup tabs = host.view("tabButtonsLayout");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getTag() == tab.tabButton) {
                tabs.getChildAt(i).performClick();
            }
        }
        host.follow();
        Thread.sleep(350);
    }

    /** The view of that id on the page shown (hidden tabs keep theirs). */
    <T extends View> T shown(String idName) {
        List<View> found = new ArrayList<>();
        find(host.current().getWindow().getDecorView(), host.id(idName), found);
        if (found.isEmpty()) {
            throw new AssertionError("no shown view " + idName);
        }
        @SuppressWarnings("unchecked")
        T view = (T) found.get(0);
        return view;
    }

    private static void find(View view, int id, List<View> found) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Text of the view with that id in the first rows (at most five) of the shown list. */
    List<String> rows(String textIdName) {
        ListView list = shown("list_detail");
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < Math.min(5, rowCount()); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(host.id(textIdName))).getText().toString());
        }
        return texts;
    }

    /** How many data rows the shown list holds, on screen or not. */
    int rowCount() {
        ListView list = shown("list_detail");
        return list.getCount() - list.getFooterViewsCount();
    }

    boolean hasNextRow() {
        ListView list = shown("list_detail");
        return list.getFooterViewsCount() > 0;
    }

    /** Taps a row of the shown list (the footer's position is the row count). */
    void tapRow(String listIdName, int position) {
        ListView list = shown(listIdName);
        list.performItemClick(null, position, position);
        host.follow();
    }

    String text(String idName) {
        return ((TextView) shown(idName)).getText().toString();
    }

    /** The player's picture; it shows the id of the video loaded. */
    TextView picture() {
        ViewGroup player = (ViewGroup) ((ViewGroup) shown("youTubePlayerFragment")).getChildAt(0);
        return (TextView) player.getChildAt(0);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of the dialog in front (AlertDialog.BUTTON_POSITIVE ...). */
    void press(int which) {
        dialog().getButton(which).performClick();
        host.follow();
    }

    /** Picks the first account of the account chooser in front. */
    void chooseAccount() {
        shadowOf(dialog()).clickOnItem(0);
        host.follow();
    }
}
