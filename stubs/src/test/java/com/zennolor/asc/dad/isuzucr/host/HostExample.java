/*
 * Drives one scripted session. run reads the host.run script and loads media from host.media. It
 * seeds the social graph and the news, video and CRM servers, then picks the start activity: the
 * last start= step wins, and a leading dot is prefixed with the app's package name. The fakes and
 * the static feed and API roots are all set before the first activity is launched. Each remaining
 * non-empty step goes through perform, which splits it at the first '=' into name and argument,
 * acts on the screen, the head-unit service or the location manager, and then calls host.follow.
 * show then prints the screen and saves screenshot n, numbered from 00 for the start, and a step
 * with an unknown name throws and ends the run.
 */
package com.zennolor.asc.dad.isuzucr.host;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.facebook.LocalGraph;

import com.zennolor.asc.cse.lch.dppclient.data.ConnectionErrorCode;
import com.zennolor.asc.cse.lch.dppclient.data.ConnectionState;
import com.zennolor.asc.cse.lch.dppclient.data.DrivingStatus;
import com.zennolor.asc.cse.lch.dppclient.data.KeyState;
import com.zennolor.asc.cse.lch.dppclient.data.KeyType;
import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.crm.server.CrmServer;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.server.VideoApiServer;
import com.zennolor.asc.dad.isuzucr.media.MediaProvider;
import com.zennolor.asc.dad.isuzucr.news.NewsCategory;
import com.zennolor.asc.dad.isuzucr.news.server.NewsFeedServer;
import com.zennolor.asc.dad.isuzucr.service.BtService;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app under Robolectric, its host (README, "Start the program"):
 *
 *   mvn -q test -Dtest=HostExample -Dhost.run="STEP; STEP; ..."
 *
 * It launches UserPolicyActivity (or the activity of a "start=.package.Class" step), follows the
 * activities the app starts, and after each step prints the screen's visible views (id name,
 * class, text) and saves a PNG under target/host/. Steps: click=ID, type=ID:TEXT, item=LIST:POS, tab=N,
 * scroll=ID, back, wait=MS, and the head unit's: connect, negotiate=MODEL:VIN[:MAKER], output=on|off,
 * driving=on|off, key=MENU|BACK|TRACK_UP|TRACK_DOWN[:ON|OFF|LONG], touch=X,Y, disconnect; and fix=LAT,LNG,
 * a location fix. -Dhost.media=FILE gives the players' songs and videos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowInputInjection.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        String script = System.getProperty("host.run", "");
        AppHost host = new AppHost();
        MediaProvider media = MediaProvider.install();  // the players' media library
        if (System.getProperty("host.media") != null) {
            addMedia(media, System.getProperty("host.media"));
        }
        seedSocialFeed(host);
        NewsCategory.feedServer = new NewsFeedServer(new File(System.getProperty("host.news", "target/news"))).url();
        VideoApiServer.forHost(host.app);  // online video: data API, account
        CrmServer.start().use(host.app);  // vehicle data (CRM) server
        String start = ".UserPolicyActivity";
        for (String step : script.split(";")) {
            if (step.trim().startsWith("start=")) {
                start = step.trim().substring(6);
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(
                (start.startsWith(".") ? host.app.getPackageName() : "") + start);
        host.launch(first);
        show(host, 0, "start");
        int n = 1;
        for (String raw : script.split(";")) {
            String step = raw.trim();
            if (step.isEmpty() || step.startsWith("start=")) {
                continue;
            }
            perform(host, step);
            show(host, n++, step);
        }
    }

    private static void perform(AppHost host, String step) {
        String[] kv = step.split("=", 2);
        String arg = kv.length > 1 ? kv[1] : "";
        BtService unit = host.headUnit;
        switch (kv[0]) {
            case "click": host.click(arg); break;
            case "type": host.type(arg.substring(0, arg.indexOf(':')), arg.substring(arg.indexOf(':') + 1)); break;
            case "item": host.clickItem(arg.split(":")[0], Integer.parseInt(arg.split(":")[1])); break;
            case "tab": ((ViewGroup) host.view("tabButtonsLayout")).getChildAt(Integer.parseInt(arg)).performClick(); break;
            case "back": host.back(); break;
            case "scroll": {  // to its end
                View view = host.view(arg);
                if (view instanceof AbsListView) {
                    ((AbsListView) view).smoothScrollToPosition(((AbsListView) view).getCount() - 1);
                } else {
                    ((ScrollView) view).fullScroll(View.FOCUS_DOWN);
                }
                break;
            }
            case "wait": {  // as a person waits: the app's clock and its background work both run
                for (long left = Long.parseLong(arg); left > 0; left -= 50) {
                    try {
                        Thread.sleep(Math.min(left, 50));
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    host.waitFor(Math.min(left, 50));
                }
                break;
            }
            case "connect": unit.connect(ConnectionState.CONNECTED, ConnectionErrorCode.NO_ERROR); break;
            case "disconnect": unit.connect(ConnectionState.DISCONNECTED, ConnectionErrorCode.NO_ERROR); break;
            case "negotiate": {
                String[] p = arg.split(":");
                int maker = p.length > 2 ? Integer.parseInt(p[2]) : 22;
                unit.negotiate(NegotiationState.NEGOTIATED, 3,
                        BtService.naviInfo(maker, "Head unit", DppNaviModel.valueOf(p[0]), p[1]));
                break;
            }
            case "output": unit.setOutput("on".equals(arg) ? OutputState.OUTPUT : OutputState.STOP); break;
            case "driving": unit.setDriving("on".equals(arg) ? DrivingStatus.DRIVING : DrivingStatus.STOPPING); break;
            case "key": {
                String[] p = arg.split(":");
                unit.key(KeyType.valueOf(p[0]), p.length > 1 ? KeyState.valueOf(p[1]) : KeyState.ON);
                break;
            }
            case "touch": unit.touch(Integer.parseInt(arg.split(",")[0]), Integer.parseInt(arg.split(",")[1])); break;
            case "fix": {  // a location fix, LAT,LNG (the social feed's Post tab waits for one)
                Location fix = new Location("gps");
                fix.setLatitude(Double.parseDouble(arg.split(",")[0]));
                fix.setLongitude(Double.parseDouble(arg.split(",")[1]));
                Shadows.shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
                break;
            }
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        host.follow();
    }

    /** The social feed's in-memory graph: its user, posts and comments; and GPS on for posting. */
    private static void seedSocialFeed(AppHost host) throws Exception {
        LocalGraph.setUser("100000000000001", "Test Driver");
        JSONObject alice = new JSONObject().put("id", "200").put("name", "Alice");
        String post = LocalGraph.addPost(new JSONObject().put("from", alice)
                .put("message", "Lunch by the lake").put("place", new JSONObject().put("name", "Lake Ashi")));
        LocalGraph.addComment(post, new JSONObject().put("message", "Looks great!"));
        LocalGraph.addPost(new JSONObject().put("from", alice).put("message", "Traffic on the bridge"));
        Settings.Secure.putString(host.app.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
    }

    /** One item a line, tab-separated: a song (title, album, artist, track, seconds[, art colour]) or a video (folder, title, seconds). */
    private static void addMedia(MediaProvider media, String file) throws Exception {
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] f = line.split("\t");
            if (f.length == 3) {
                media.addVideo(f[0] + "/" + f[1] + ".mp4", f[1], Integer.parseInt(f[2]) * 1000);
            } else if (f.length >= 5) {
                long song = media.addSong(f[0], f[1], f[2], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]) * 1000);
                if (f.length > 5) {
                    media.setAlbumArt(media.albumId(song), Color.parseColor(f[5]), 200, 200);
                }
            }
        }
    }

    private static void show(AppHost host, int n, String step) throws Exception {
        String name = host.current().getClass().getSimpleName();
        System.out.println("== " + n + " " + step + " -> " + host.current().getClass().getName());
        for (String line : host.screen()) {
            System.out.println(line);
        }
        File png = new File("target/host/" + String.format("%02d", n) + "-" + name + ".png");
        host.screenshot(png);
        System.out.println("(screenshot " + png + ")");
    }
}
