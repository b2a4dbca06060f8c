/*
 * Tests the news app against a feed server on loopback that serves files from a temporary folder.
 * `setUp` points NewsCategory at that server and writes one tab-separated item into every feed, so
 * each category has something to show. Tests then write their own feeds, open the list through the
 * splash, and read its rows and marks, the error dialog, the browser page, and how the launcher's
 * News item is enabled.
 */
package com.zennolor.asc.dad.isuzucr.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.host.AppHost;
import com.zennolor.asc.dad.isuzucr.launcher.LauncherMainActivity;
import com.zennolor.asc.dad.isuzucr.news.server.NewsFeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The news jobs from the launcher's News item, against the RSS replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    /**
     * The folder holds one file per feed path, named by `NewsFeedServer.fileName`; deleting a file
     * makes that feed answer 404.
     */
    @Rule
    public TemporaryFolder feeds = new TemporaryFolder();
    private NewsFeedServer server;
    private AppHost host;

    @Before
    public void setUp() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);  // the fetch finishes before the screen is read
        server = new NewsFeedServer(feeds.getRoot());
        // The static server address is cleared again in `tearDown`.
        NewsCategory.feedServer = server.url();
        for (NewsCategory category : NewsCategory.values()) {  // one item in every feed, a feed's a day older
            for (String url : category.getUrls()) {
                // The age is 30 + 24 × the URL's index: 30 h for a category's first feed, 54 h for
                // its second, and so on. The title is the category name plus the URL path, for
                // example "POLITICS /politics/feed/".
                feed(url, item(30 + 24 * category.getUrls().indexOf(url), category + " " + URI.create(url).getPath(), "http://n" + URI.create(url).getPath()));
            }
        }
        host = new AppHost();
    }

    @After
    public void tearDown() {
        NewsCategory.feedServer = null;
        server.stop();
    }

    /**
     * Builds one item line: the publication date in US-locale RFC 822 form, the title and the
     * link, joined by tabs. The long multiplier keeps `hoursAgo` × 3600000 in long arithmetic; 30
     * hours is 108000000 ms before now.
     */
    private static String item(int hoursAgo, String title, String link) {
        return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US)
                .format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L)) + "\t" + title + "\t" + link;
    }

    /**
     * Replaces the whole feed file with the given items, one per line, in UTF-8.
     */
    private void feed(String url, String... items) throws IOException {
        Files.write(new File(feeds.getRoot(), NewsFeedServer.fileName(URI.create(url).getPath())).toPath(),
                String.join("\n", items).getBytes(StandardCharsets.UTF_8));
    }

    /** The list's rows with a title: "title", then " new" / " photo" where those marks show. */
    private List<String> rows() {
        ListView list = host.view("news_list_listView");
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            String title = ((TextView) row.findViewById(R.id.news_row_title)).getText().toString();
            // Rows with an empty title are left out, so only news rows are listed.
            if (!title.isEmpty()) {
                rows.add(title + (row.findViewById(R.id.news_row_new).getVisibility() == View.VISIBLE ? " new" : "")
                        + (row.findViewById(R.id.news_row_camera).getVisibility() == View.VISIBLE ? " photo" : ""));
            }
        }
        return rows;
    }

    private Activity openList() {
        host.launch(NewsSplashActivity.class);
        // Returns the activity in front after the splash's 3000 ms.
        return host.waitFor(3000);
    }

    @Test
    public void splashOpensTheListMergedWithoutDuplicatesNewestFirstAtMost30() throws IOException {
        List<String> top = new ArrayList<>(), viewed = new ArrayList<>(), emailed = new ArrayList<>();
        for (int k = 0; k < 12; k++) {  // hours ago 1..36, one feed in turn; viewed repeats top's first two links
            top.add(item(3 * k + 1, String.format("News %02d", 3 * k + 1), "http://n/top/" + k));
            viewed.add(item(3 * k + 2, String.format("News %02d", 3 * k + 2), k < 2 ? "http://n/top/" + k : "http://n/v/" + k));
            emailed.add(item(3 * k + 3, String.format("News %02d", 3 * k + 3), "http://n/e/" + k) + (k == 0 ? "\tphoto" : ""));
        }
        List<String> urls = NewsCategory.MOST_POPULAR.getUrls();
        feed(urls.get(0), top.toArray(new String[0]));
        feed(urls.get(1), viewed.toArray(new String[0]));
        feed(urls.get(2), emailed.toArray(new String[0]));

        assertTrue(openList() instanceof NewsActivity);
        List<String> expected = new ArrayList<>();
        // Hours 2 and 5 keep the shared links. Hours 2 to 32 without 4 make exactly 30 rows, so
        // hours 33 to 36 fall past the cap. Only News 02 is marked new, and News 03, the emailed
        // feed's first item that carries the photo field, shows only the photo mark.
        for (int h = 2; expected.size() < 30; h++) {
            if (h != 4) {  // 1 and 4 lost their links to the later feed
                expected.add(String.format("News %02d", h) + (h < 3 ? " new" : h == 3 ? " photo" : ""));
            }
        }
        assertEquals(expected, rows());
        assertEquals("Most Popular", ((TextView) host.view("news_title")).getText().toString());
    }

    @Test
    public void categoryShowsItsFeedsUpdateFetchesAgainTopCloses() throws IOException {
        Activity list = openList();
        host.click("news_category_politics");
        assertEquals("Politics", ((TextView) host.view("news_title")).getText().toString());
        // Politics has two feeds, aged 30 h and 54 h by `setUp`, listed newest first.
        assertEquals(List.of("POLITICS /politics/feed/", "POLITICS /time/thepage"), rows());

        // The second feed's old item is replaced by one an hour old, which after the update comes
        // first with the new mark.
        feed(NewsCategory.POLITICS.getUrls().get(1), item(1, "Late vote", "http://n/vote"));
        host.click("news_update_button");
        assertEquals(List.of("Late vote new", "POLITICS /politics/feed/"), rows());

        host.click("news_top_button");
        assertTrue(list.isFinishing());
    }

    @Test
    public void badPubDateOrHttpErrorShowsTheErrorDialog() throws IOException {
        for (String url : NewsCategory.MOST_POPULAR.getUrls()) {
            // An item whose date cannot be parsed must bring up the same error dialog as a feed
            // that fails over HTTP.
            feed(url, "yesterday\tNo date\thttp://n/x");
        }
        openList();
        assertNewsError();

        for (File file : feeds.getRoot().listFiles()) {
            file.delete();  // every feed answers 404
        }
        host.click("news_update_button");
        assertNewsError();
    }

    private void assertNewsError() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(host.app.getString(R.string.dialog_nws101_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // `idle` runs the dismissal the button posted before the dialog is checked again.
        host.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowOpensThePageAfterTheStarBackReturnsTopClosesBoth() throws IOException {
        // One hour old, this item is first in the list. Its link holds two addresses joined by a
        // star, and the browser must load the one after the star.
        feed(NewsCategory.MOST_POPULAR.getUrls().get(2), item(1, "Starred", "http://n/a*http://n/b"));
        Activity list = openList();

        assertTrue(host.clickItem("news_list_listView", 0) instanceof NewsBrowserActivity);
        assertEquals("http://n/b", shadowOf((WebView) host.view("news_webview")).getLastLoadedUrl());
        assertEquals("Most Popular", ((TextView) host.view("news_title")).getText().toString());
        // Back returns to the same list activity without finishing it; top then closes both the
        // browser and the list.
        assertEquals(list, host.click("news_back_button"));
        assertFalse(list.isFinishing());

        host.clickItem("news_list_listView", 0);
        host.click("news_top_button");
        assertTrue(list.isFinishing());
    }

    @Test
    public void launcherNewsItemOpensTheSplashAndIsDisabledWhileDrivingWithOutput() {
        host.launch(LauncherMainActivity.class);
        assertEquals(host.app.getString(R.string.app_info_name_news),
                ((TextView) host.view("app_name5")).getText().toString());
        assertTrue(host.click("app_icon5") instanceof NewsSplashActivity);
        host.current().finish();
        host.follow();

        // The News item is launcher item 5. It is disabled only while driving and output are both
        // on, and it is enabled again once driving stops.
        host.headUnit.setDriving(DrivingStatus.DRIVING);
        host.follow();
        assertTrue(host.view("app_icon5").isEnabled());  // driving alone keeps it
        host.headUnit.setOutput(OutputState.OUTPUT);
        host.follow();
        assertFalse(host.view("app_icon5").isEnabled());
        host.headUnit.setDriving(DrivingStatus.STOPPING);
        host.follow();
        assertTrue(host.view("app_icon5").isEnabled());
    }
}
