/*
 * Robolectric tests that drive the devel dialog list through an AppHost. openList finds the app's
 * launcher entries, launches the one whose class name ends in DevelDialogListActivity, and checks
 * that it is current. The first test taps rows 0 to 6 and checks each dialog's message and the
 * toast from the chosen button. The second writes feed files to a temporary folder and serves them
 * through NewsFeedServer. It points NewsCategory.feedServer at that server, taps row 7 and checks
 * the toast that reports the finished task.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.host.AppHost;
import com.zennolor.asc.dad.isuzucr.news.NewsCategory;
import com.zennolor.asc.dad.isuzucr.news.server.NewsFeedServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The devel dialog list, started from its own launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class DevelJobsTest {
    /**
     * JUnit gives each test a fresh directory and deletes it afterwards; it holds the feed files
     * that NewsFeedServer serves.
     */
    @Rule
    public TemporaryFolder feeds = new TemporaryFolder();

    private AppHost openList() {
        AppHost host = new AppHost();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(host.app.getPackageName());
        // If no launcher entry matches, nothing is launched and the assertion below fails; if
        // several match, each is launched in turn.
        for (ResolveInfo entry : host.app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.endsWith(".devel.DevelDialogListActivity")) {
                host.launch(new Intent(launcher).setClassName(host.app, entry.activityInfo.name));
            }
        }
        assertTrue(host.current() instanceof DevelDialogListActivity);
        return host;
    }

    @Test
    public void eachRowShowsItsDialogAndToastsTheChoice() {
        AppHost host = openList();
        // The array index is the list row, and zero marks the one row whose expected message is
        // the fixed literal below instead of a string resource.
        int[] messages = {R.string.dialog_com101_message, R.string.dialog_com102_message, R.string.dialog_com103_message,
                0, R.string.dialog_com105_message, R.string.dialog_lnc200_message, R.string.dialog_nws101_message};
        for (int row = 0; row < messages.length; row++) {
            host.clickItem("listView", row);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(messages[row] == 0 ? "ここに任意のメッセージが入ります。" : host.app.getString(messages[row]),
                    shadowOf(dialog).getMessage().toString());
            // The toast count is taken before the click so that row 6 can show that no new toast
            // appeared.
            int toasts = ShadowToast.shownToastCount();
            // Only row 4 is answered with the negative button, so only it expects "User choice =
            // NO".
            dialog.getButton(row == 4 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            host.idle();
            if (row == 6) {  // NWS101 takes no callback
                assertEquals(toasts, ShadowToast.shownToastCount());
            } else {
                assertEquals(row == 4 ? "User choice = NO" : "User choice = YES", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void nws102FetchesFromTheFeedsAndStopsAtTheFirstFailedCategory() throws Exception {
        // AsyncTask work runs inline on the calling thread, so the fetch started by the click ends
        // before the toast is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String date = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US).format(new Date());
        for (NewsCategory category : NewsCategory.values()) {
            for (String url : category.getUrls()) {
                String path = URI.create(url).getPath();
                // Each file holds one tab-separated line of date, path and link; POLITICS gets a
                // date field that does not match the format used for every other category.
                String line = (category == NewsCategory.POLITICS ? "no date" : date) + "\t" + path + "\thttp://n" + path;
                Files.write(new File(feeds.getRoot(), NewsFeedServer.fileName(path)).toPath(),
                        line.getBytes(StandardCharsets.UTF_8));
            }
        }
        NewsFeedServer server = new NewsFeedServer(feeds.getRoot());
        // The static field is cleared again in finally, so later tests do not reach a stopped
        // server.
        NewsCategory.feedServer = server.url();
        try {
            openList().clickItem("listView", 7);
            assertEquals("TaskFinished.status=SUCCESS,itemNum=1", ShadowToast.getTextOfLatestToast());
        } finally {
            NewsCategory.feedServer = null;
            server.stop();
        }
    }
}
