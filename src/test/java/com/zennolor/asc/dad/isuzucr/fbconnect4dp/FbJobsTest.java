/*
 * Robolectric tests of the social feed app, run from EntryActivity through the splash, login and
 * feed screens against LocalGraph. setUp resets LocalGraph, clears the LikeStateStore singleton by
 * reflection and empties the geocoder's places. It also runs AsyncTasks inline and then builds a
 * fresh AppHost. Each test seeds posts, comments or a user in LocalGraph, opens the feeds with
 * openFeeds, and checks views by id name through the text, row and rows helpers. until advances
 * the host clock until a condition holds, and menu taps menu-bar buttons found by their MenuButton
 * tag. Other tests drive head-unit output, driving and negotiation states, as well as location,
 * network and package state.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.LocalGraph;
import com.facebook.Session;
import com.sun.net.httpserver.HttpServer;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.menu.MenuButton;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.db.LikeStateStore;
import com.zennolor.asc.dad.isuzucr.host.AppHost;
import com.zennolor.asc.dad.isuzucr.service.BtService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The social feed's jobs, from the launcher entry on, against the SDK stand-in's LocalGraph. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FbJobsTest.PlaceGeocoder.class)
public class FbJobsTest {
    /**
     * A prefix for map links whose q parameter holds "latitude,longitude"; posts that carry such a
     * link show the area the geocoder returns for those coordinates.
     */
    private static final String MAP = "https://maps.google.com/maps?q=";
    private AppHost host;
    /**
     * Only feedRowShowsThePost creates this server, so tearDown stops it only when it is set.
     */
    private HttpServer pictures;

    /** The device's geocoder: answers with the places a run gives it at their coordinates. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * This list is static, so it is shared across tests and emptied in setUp.
         */
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> found = new ArrayList<>();
            for (Address place : places) {
                // Coordinates are compared with exact double equality, and at most max places are
                // returned; for example, the Tokyo place at 35.6586,139.7454 with max 1 gives a
                // list of one.
                if (place.getLatitude() == latitude && place.getLongitude() == longitude && found.size() < max) {
                    found.add(place);
                }
            }
            return found;
        }
    }

    @Before
    public void setUp() throws Exception {
        LocalGraph.reset();
        // Setting the static instance to null makes getInstance build a new store with this run's
        // context.
        Field store = LikeStateStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);  // the store keeps the first run's context
        PlaceGeocoder.places.clear();
        // The graph requests run in order on the main thread, so no run waits on a busy machine.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        host = new AppHost();
    }

    @After
    public void tearDown() {
        if (pictures != null) {
            pictures.stop(0);
        }
    }

    private static JSONObject user(String id, String name) throws Exception {
        return new JSONObject().put("id", id).put("name", name);
    }

    private static JSONObject post(String id, String time, String message) throws Exception {
        return new JSONObject().put("id", id).put("from", user(id.split("_")[0], "Alice"))
                .put("created_time", time).put("message", message);
    }

    /** Runs the app's clock and lets its background requests finish until done holds. */
    private void until(BooleanSupplier done) throws InterruptedException {
        // This runs at most 400 rounds, each of 5 ms of real sleep and 20 ms of host time, which
        // is up to 8000 ms on the host clock; the assertion then fails the test if the condition
        // never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            host.waitFor(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(View root, String idName) {
        // The id name is resolved through host.id; the view found must be a TextView.
        return ((TextView) root.findViewById(host.id(idName))).getText().toString();
    }

    private String title() {
        return text(host.current().getWindow().getDecorView(), "titleLabelText");
    }

    /** Taps a menu-bar button (tab or title button) by its MenuButton id. */
    private void menu(int id) throws InterruptedException {
        Thread.sleep(320);  // the menu takes one tap each 300 ms
        // The search starts at the decor view, so it finds buttons anywhere in the current window.
        View button = find(host.current().getWindow().getDecorView(), id);
        assertNotNull(button);
        button.performClick();
        host.waitFor(50);
    }

    private static View find(View view, int id) {
        // This is a depth-first search in pre-order that returns the first view whose tag is a
        // MenuButton with this id, or null if there is none.
        if (view.getTag() instanceof MenuButton && ((MenuButton) view.getTag()).id == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ListView list(String idName) {
        return host.view(idName);
    }

    /** The number of loaded rows (posts or comments) of a list. */
    private int rows(String idName) {
        ListView list = list(idName);
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only items in state NONE are counted; adapter items in any other state are left out.
            n += ((com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.ListItem<?, ?>) list.getAdapter().getItem(i)).state
                    == com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.ItemState.NONE ? 1 : 0;
        }
        return n;
    }

    private View row(String idName, int position) {
        ListView list = list(idName);
        // setSelection scrolls the position into view, and waitFor lets layout run; the child
        // index is the position minus the first visible position, so position 29 with position 22
        // first visible gives child 7.
        list.setSelection(position);
        host.waitFor(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** From the launcher entry through the splash to the main screen, logged in to the feeds. */
    private void openFeeds() throws InterruptedException {
        host.launch(EntryActivity.class);
        // 1500 ms covers the splash, which the launcher test shows still up at 1400 ms and gone by
        // 1500 ms.
        host.waitFor(1500);
        host.click("loginButton");
        // Waits for both the feed title and at least one loaded row.
        until(() -> title().equals("News Feed") && rows("feedsList") > 0);
    }

    private AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails when no dialog has been shown or when the latest one has been dismissed.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    private String dialogText() {
        return shadowOf(dialog()).getMessage().toString();
    }

    @Test
    public void launcherSplashAndLoginWithThePublishPermission() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(host.app.getPackageName());
        // EntryActivity must be declared among the app's launcher activities.
        assertTrue(host.app.getPackageManager().queryIntentActivities(launcher, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(EntryActivity.class.getName())));
        host.launch(EntryActivity.class);
        host.waitFor(1400);
        // At 1400 ms the splash is still current; the next 100 ms bring up MainActivity.
        assertTrue(host.current() instanceof TitleActivity);
        host.waitFor(100);
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("Log In", title());
        host.click("loginButton");
        until(() -> title().equals("News Feed"));
        // Login must end with both the publish_actions and the read_stream permissions granted.
        assertTrue(Session.getActiveSession().isPermissionGranted("publish_actions"));
        assertTrue(Session.getActiveSession().isPermissionGranted("read_stream"));
    }

    @Test
    public void refusingThePublishPermissionLogsOut() throws Exception {
        // The permission is declined before login, so the session ends closed and the Log In
        // screen comes back.
        LocalGraph.decline("publish_actions");
        host.launch(EntryActivity.class);
        host.waitFor(1500);
        host.click("loginButton");
        until(() -> !Session.getActiveSession().isOpened() && title().equals("Log In"));
        assertEquals(View.VISIBLE, host.view("loginButton").getVisibility());
    }

    @Test
    public void feedRowShowsThePost() throws Exception {
        // A blank 40 by 30 PNG is encoded in memory and served at /photo.png by a loopback server
        // on a port the system picks, because 0 is passed.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/photo.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        pictures.start();
        // Five lines, so the message is longer than the three-line limit and starts collapsed.
        JSONObject post = post("200_1", "2015-03-04T05:06:07+0000", "one\ntwo\nthree\nfour\nfive").put("type", "photo")
                .put("place", new JSONObject().put("name", "Lake Ashi"))
                .put("with_tags", new JSONObject().put("data", new JSONArray().put(user("201", "Bob")).put(user("202", "Carol"))))
                .put("picture", "http://127.0.0.1:" + pictures.getAddress().getPort() + "/photo.png")
                .put("attachments", new JSONObject().put("data", new JSONArray().put(new JSONObject()
                        .put("title", "Lake guide").put("description", "Boats and trails").put("caption", "lake.example"))))
                .put("likes", new JSONObject().put("data", new JSONArray().put(user("201", "Bob")).put(user("202", "Carol"))));
        // The returned id ties the comment to this post.
        String id = LocalGraph.addPost(post);
        LocalGraph.addComment(id, new JSONObject().put("from", user("201", "Bob")).put("message", "Nice"));
        Address tokyo = new Address(Locale.US);
        tokyo.setLatitude(35.6586);
        tokyo.setLongitude(139.7454);
        tokyo.setAdminArea("Tokyo");
        PlaceGeocoder.places.add(tokyo);
        // This post is a day older, so it is row 1; its message carries a map link at the
        // coordinates of the Tokyo place.
        LocalGraph.addPost(post("200_2", "2015-03-03T05:06:07+0000", "Driving now.\n" + MAP + "35.6586,139.7454"));

        openFeeds();
        View row = row("feedsList", 0);
        assertEquals("Alice", text(row, "nameText"));
        // 1425445567000 ms is 2015-03-04T05:06:07Z, the first post's created_time; it is formatted
        // in the default time zone, as the row shows it.
        assertEquals(new SimpleDateFormat("MMM d, yyyy HH:mm", Locale.US).format(new java.util.Date(1425445567000L)), text(row, "timeText"));
        assertEquals("at Lake Ashi", text(row, "locationText"));
        assertEquals("with Bob, Carol", text(row, "tagsText"));
        assertEquals("one\ntwo\nthree\nfour\nfive", text(row, "messageText"));
        assertEquals("Lake guide", text(row, "nest_nameText"));
        // The attachment text is the caption, a blank line and then the description.
        assertEquals("lake.example\n\nBoats and trails", text(row, "nest_messageText"));
        assertEquals("2 likes", text(row, "likeText"));
        assertEquals("1 comments", text(row, "commentText"));
        // A message of more than three lines starts collapsed; the toggle opens it.
        TextView message = row.findViewById(R.id.messageText);
        View toggle = row.findViewById(R.id.curtailText);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(3, message.getMaxLines());
        toggle.performClick();
        assertEquals(Integer.MAX_VALUE, message.getMaxLines());
        // The photo loads in the background from the local server, so the test polls until the
        // image view has a drawable.
        until(() -> ((ImageView) row("feedsList", 0).findViewById(R.id.photoImage)).getDrawable() != null);
        // The second post's place is the name of its map link's coordinates.
        until(() -> text(row("feedsList", 1), "locationText").equals("Tokyo area"));
        // The location line must also be visible, not only filled.
        assertEquals(View.VISIBLE, row("feedsList", 1).findViewById(R.id.locationText).getVisibility());
    }

    @Test
    public void attachmentWithoutATitleShowsNoName() throws Exception {
        LocalGraph.addPost(post("200_1", "2015-03-04T05:06:07+0000", "look").put("type", "link")
                .put("attachments", new JSONObject().put("data", new JSONArray().put(new JSONObject()
                        .put("title", JSONObject.NULL).put("description", "Boats and trails")))));
        openFeeds();
        View row = row("feedsList", 0);
        assertEquals("Boats and trails", text(row, "nest_messageText"));
        assertEquals(View.GONE, row.findViewById(R.id.nest_nameText).getVisibility());
    }

    @Test
    public void feedsPageByCursorAndRefresh() throws Exception {
        for (int i = 10; i < 40; i++) {
            // The seconds field is 69 minus i, so post 10 is at :59 and post 39 at :30; newest
            // first, the list runs post 10 to post 39, and post 39 is row 29.
            LocalGraph.addPost(post("200_" + i, "2015-03-04T05:06:" + (69 - i) + "+0000", "post " + i));
        }
        openFeeds();
        // The first page holds 25 posts; scrolling to the last adapter position loads the
        // remaining 5.
        assertEquals(25, rows("feedsList"));
        row("feedsList", list("feedsList").getAdapter().getCount() - 1);
        until(() -> rows("feedsList") == 30);
        assertEquals("post 39", text(row("feedsList", 29), "messageText"));

        LocalGraph.addPost(post("200_50", "2015-03-05T00:00:00+0000", "newest"));
        menu(1234);  // the title bar's refresh button
        until(() -> text(row("feedsList", 0), "messageText").equals("newest"));

        LocalGraph.addPost(post("200_51", "2015-03-06T00:00:00+0000", "pulled"));
        // pull sends touch events to trigger the list's pull-down refresh.
        pull();
        until(() -> text(row("feedsList", 0), "messageText").equals("pulled"));
    }

    /** Pulls the feed list down past its header and lets go. */
    private void pull() {
        ListView feeds = list("feedsList");
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 50, moves in 30-pixel steps to 600, and lifts at 600 at 700
        // ms.
        feeds.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 600; y += 30) {
            feeds.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        feeds.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    private boolean likeStored(String postId) {
        try (Cursor c = LikeStateStore.getInstance(host.app).dbHelper.getReadableDatabase()
                .rawQuery("SELECT _id FROM fb_like_state WHERE post_id = ?", new String[] {postId})) {
            return c.getCount() == 1;
        }
    }

    @Test
    public void likeAndUnlike() throws Exception {
        LocalGraph.addPost(post("200_1", "2015-03-04T05:06:07+0000", "hi")
                .put("likes", new JSONObject().put("data", new JSONArray().put(user("201", "Bob")))));
        openFeeds();
        row("feedsList", 0).findViewById(R.id.likeButton).performClick();
        // The count goes from Bob's one like to two, and the like and unlike buttons swap.
        until(() -> text(row("feedsList", 0), "likeText").equals("2 likes"));
        assertEquals(View.VISIBLE, row("feedsList", 0).findViewById(R.id.unlikeButton).getVisibility());
        assertEquals(View.GONE, row("feedsList", 0).findViewById(R.id.likeButton).getVisibility());
        assertTrue(likeStored("200_1"));
        menu(1234);  // the server's own count after a reload
        // After the reload, the list must still hold the single post with the server's count.
        until(() -> text(row("feedsList", 0), "likeText").equals("2 likes") && rows("feedsList") == 1);

        row("feedsList", 0).findViewById(R.id.unlikeButton).performClick();
        // Unliking returns the count to 1 and removes the stored row.
        until(() -> text(row("feedsList", 0), "likeText").equals("1 likes"));
        assertEquals(View.VISIBLE, row("feedsList", 0).findViewById(R.id.likeButton).getVisibility());
        assertFalse(likeStored("200_1"));
        menu(1234);
        until(() -> text(row("feedsList", 0), "likeText").equals("1 likes") && rows("feedsList") == 1);
    }

    @Test
    public void commentsOfAPostPageByCursor() throws Exception {
        String id = LocalGraph.addPost(post("200_1", "2015-03-04T05:06:07+0000", "hi")
                .put("likes", new JSONObject().put("data", new JSONArray().put(user("201", "Bob")))));
        // 27 comments, i from 10 to 36, with ascending seconds; the first page shows 25, with
        // comment 10 first, and scrolling loads the last 2, ending at comment 36 in row 26.
        for (int i = 10; i < 37; i++) {
            LocalGraph.addComment(id, new JSONObject().put("from", user("300", "Dave"))
                    .put("created_time", "2015-03-04T06:00:" + i + "+0000").put("message", "comment " + i));
        }
        openFeeds();
        assertEquals("27 comments", text(row("feedsList", 0), "commentText"));
        row("feedsList", 0).findViewById(R.id.commentText).performClick();
        until(() -> title().equals("Comments") && rows("commentsList") == 25);
        // The comments screen also shows the post's like count.
        assertEquals("1 likes", text(host.current().getWindow().getDecorView(), "likeCountText"));
        View first = row("commentsList", 0);
        assertEquals("Dave", text(first, "nameText"));
        assertEquals("comment 10", text(first, "messageText"));
        row("commentsList", list("commentsList").getAdapter().getCount() - 1);
        until(() -> rows("commentsList") == 27);
        assertEquals("comment 36", text(row("commentsList", 26), "messageText"));
    }

    private void setProviders(String allowed) {
        // Writes the secure setting for allowed location providers; the tests switch between
        // "network" alone and "gps,network".
        Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, allowed);
    }

    @Test
    public void postAPresetMessageWithThePlace() throws Exception {
        setProviders("gps,network");
        LocationManager locations = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider must also be enabled on the shadow LocationManager for the post to wait
        // for a location.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address tokyo = new Address(Locale.US);
        tokyo.setLatitude(35.6586);
        tokyo.setLongitude(139.7454);
        tokyo.setAdminArea("Tokyo");
        PlaceGeocoder.places.add(tokyo);
        for (int i = 10; i < 20; i++) {  // enough to scroll, so the list can be pulled
            LocalGraph.addPost(post("200_" + i, "2015-03-04T05:06:" + i + "+0000", "post " + i));
        }
        openFeeds();
        menu(R.id.BtnTabUpdate);
        assertEquals("Post", title());
        // The preset message is sent once a location arrives; the simulated location below matches
        // the Tokyo place, so the published post gets its area.
        host.click("updateMsgBtn1");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.6586);
        fix.setLongitude(139.7454);
        shadowOf(locations).simulateLocation(fix);
        until(() -> dialogText().equals("Your post has been published."));

        menu(R.id.BtnTabFeeds);
        assertEquals("News Feed", title());  // the reshown tab's own title bar
        pull();
        // Newlines are removed before comparing, so the message is checked as "Driving now."
        // followed by the map link at the simulated coordinates.
        until(() -> text(row("feedsList", 0), "messageText").replace("\n", "").equals("Driving now." + MAP + "35.6586,139.7454")
                && text(row("feedsList", 0), "locationText").equals("Tokyo area"));
        // The new post is shown under the logged-in user's name.
        assertEquals("Test User", text(row("feedsList", 0), "nameText"));
    }

    @Test
    public void postErrorsWithoutNetworkOrLocation() throws Exception {
        LocalGraph.addPost(post("200_1", "2015-03-04T05:06:07+0000", "hi"));
        openFeeds();
        menu(R.id.BtnTabUpdate);
        // With only the network provider allowed, the location error dialog appears at once.
        setProviders("network");
        host.click("updateMsgBtn2");
        assertEquals("Could not get your location. Please turn on GPS and try again.", dialogText());
        dialog().dismiss();

        setProviders("gps,network");
        host.click("updateMsgBtn2");
        // With GPS allowed but no location ever simulated, 30 s of host time ends in the same
        // error.
        host.waitFor(30000);  // no fix comes
        assertEquals("Could not get your location. Please turn on GPS and try again.", dialogText());
        dialog().dismiss();

        ConnectivityManager network = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the post fail with the network error before any location is
        // needed.
        shadowOf(network).setActiveNetworkInfo(null);
        host.click("updateMsgBtn3");
        assertEquals("No network connection. Please check the network settings.", dialogText());
    }

    @Test
    public void settingsShowTheUserAndLogOutUnlessOutputIsOn() throws Exception {
        LocalGraph.setUser("100000000000009", "Erin Driver");
        LocalGraph.addPost(post("200_1", "2015-03-04T05:06:07+0000", "hi"));
        openFeeds();
        menu(R.id.BtnTabSetting);
        until(() -> title().equals("Settings") && text(host.current().getWindow().getDecorView(), "valueText").equals("Erin Driver"));
        // While head-unit output is on, logout is disabled; STOP enables it again.
        host.headUnit.setOutput(OutputState.OUTPUT);
        host.waitFor(50);
        assertFalse(host.view("logoutButton").isEnabled());
        host.headUnit.setOutput(OutputState.STOP);
        host.waitFor(50);
        assertTrue(host.view("logoutButton").isEnabled());
        host.click("logoutButton");
        until(() -> title().equals("Log In"));
        assertFalse(Session.getActiveSession().isOpened());
    }

    @Test
    public void offersTheStorePageOfAMissingServiceApp() throws Exception {
        // With the service app's package removed, launching shows the store dialog; the positive
        // button starts a market intent for that package.
        shadowOf(host.app.getPackageManager()).deletePackage(BtService.PACKAGE);
        host.launch(EntryActivity.class);
        host.waitFor(1500);
        assertEquals("The vehicle link service is not installed. Install it from Google Play?", dialogText());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle();
        assertEquals("market://details?id=" + BtService.PACKAGE, shadowOf(host.app).getNextStartedActivity().getDataString());
    }

    @Test
    public void headUnitDrivingBlockOrientationAndUnsupportedNavi() throws Exception {
        host.launch(EntryActivity.class);
        // The unsupported-unit dialog appears once MainActivity is up after the splash.
        host.headUnit.negotiate(NegotiationState.NOT_NEGOTIATED, 6, null);
        host.waitFor(1500);
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("This navigation unit is not supported.", dialogText());
        dialog().dismiss();

        host.headUnit.setOutput(OutputState.OUTPUT);
        host.waitFor(50);
        // A requested orientation of 0 is landscape while output is on; 1, checked after STOP, is
        // portrait.
        assertEquals(0, host.current().getRequestedOrientation());
        host.headUnit.setDriving(DrivingStatus.DRIVING);
        host.waitFor(50);
        View block = host.view("blockControllingView");
        assertEquals(View.VISIBLE, block.getVisibility());
        // The block view's second child holds the driving message.
        assertEquals("This screen cannot be used while driving.", ((TextView) ((ViewGroup) block).getChildAt(1)).getText().toString());
        host.headUnit.setDriving(DrivingStatus.STOPPING);
        host.waitFor(50);
        assertEquals(View.GONE, block.getVisibility());
        host.headUnit.setOutput(OutputState.STOP);
        host.waitFor(50);
        assertEquals(1, host.current().getRequestedOrientation());

        // Negotiating again shows the unsupported dialog again on the current screen.
        host.headUnit.negotiate(NegotiationState.NOT_NEGOTIATED, 6, null);
        host.waitFor(50);
        assertEquals("This navigation unit is not supported.", dialogText());
    }
}
