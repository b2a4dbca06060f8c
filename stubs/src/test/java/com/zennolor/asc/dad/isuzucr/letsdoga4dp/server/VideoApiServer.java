/*
 * Serves canned video-API answers over HTTP on the loopback interface. The builder methods fill
 * the category, video and playlist maps. start binds a free port, and handle routes each request
 * either to a generated PNG thumbnail or to answer, which resolves the access token, the paging
 * and the resource before ok or error builds the JSON. The maps and the request log are shared by
 * the builder methods and the server's handler threads, and both sides take the instance lock.
 * apiRoot, base and thumbnail read the bound port, so start has to run before any of them; forHost
 * does this before it sets BaseQuery.apiRoot.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.server;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.BaseQuery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the online-video data API v3 (https://www.googleapis.com/youtube/v3/) and its
 * thumbnail host, which a run can't reach. It listens on 127.0.0.1 on a free port and answers the
 * calls the online-video part makes from the data set a run gives it (videos with title, channel,
 * duration, view count, category and region; categories; each user's playlists and favorites,
 * keyed by access token): videoCategories, videos (mostPopular chart by region and category, or
 * by id), search (keywords over titles in the region), channels (the user's favorites playlist),
 * playlistItems (list, and insert by POST), playlists (the user's own), and a PNG thumbnail for
 * each video. Lists page by nextPageToken at maxResults (50); a request with an access token the
 * server doesn't know, or a "mine" request without one, gets 401. BaseQuery.apiRoot points the
 * app here.
 */
public final class VideoApiServer {

    /** One video of the data set. */
    public static final class Video {
        final String id, title, channel, duration, category, region;
        final long views;

        Video(String id, String title, String channel, String duration, long views, String category,
                String region) {
            this.id = id;
            this.title = title;
            this.channel = channel;
            this.duration = duration;
            this.views = views;
            this.category = category;
            this.region = region;
        }
    }

    private static final class Playlist {
        final String id, title, owner;
        final List<String> videoIds = new ArrayList<>();

        Playlist(String id, String title, String owner) {
            this.id = id;
            this.title = title;
            this.owner = owner;
        }
    }

    private final Map<String, String> categories = new LinkedHashMap<>();
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private final Map<String, Playlist> playlists = new LinkedHashMap<>();
    private final Map<String, String> favoritesByToken = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private HttpServer http;

    // ---- the data set ----

    public synchronized VideoApiServer category(String id, String title) {
        categories.put(id, title);
        return this;
    }

    /** A video; duration in ISO 8601 ("PT4M13S"). */
    public synchronized VideoApiServer video(String id, String title, String channel, String duration,
            long views, String category, String region) {
        videos.put(id, new Video(id, title, channel, duration, views, category, region));
        return this;
    }

    /** A user known by an access token, with an empty favorites playlist. */
    public synchronized VideoApiServer user(String token) {
        String favorites = "FL" + (favoritesByToken.size() + 1);
        favoritesByToken.put(token, favorites);
        playlists.put(favorites, new Playlist(favorites, "Favorites", token));
        return this;
    }

    public synchronized VideoApiServer favorites(String token, String... videoIds) {
        for (String id : videoIds) {
            playlists.get(favoritesByToken.get(token)).videoIds.add(id);
        }
        return this;
    }

    public synchronized VideoApiServer playlist(String token, String id, String title, String... videoIds) {
        Playlist playlist = new Playlist(id, title, token);
        for (String videoId : videoIds) {
            playlist.videoIds.add(videoId);
        }
        playlists.put(id, playlist);
        return this;
    }

    /** What the user's favorites playlist holds now, first item first. */
    public synchronized List<String> favoritesOf(String token) {
        return new ArrayList<>(playlists.get(favoritesByToken.get(token)).videoIds);
    }

    /** Method and path of every request served so far ("GET videos"). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * The host example's run: a sample data set (popular videos in Thailand and Vietnam, two
     * categories, a user with favorites and a playlist) served on loopback, the app pointed at
     * it, and the user's Google account and token on the device.
     */
    public static VideoApiServer forHost(Context context) throws IOException {
        VideoApiServer api = new VideoApiServer().category("10", "Music").category("17", "Sports");
        for (int i = 1; i <= 120; i++) {
            api.video("v" + i, (i % 2 == 0 ? "Evening song " : "Mountain rally ") + i, "Channel " + (i % 7),
                    "PT" + (i % 9) + "M" + (i % 60) + "S", 100000 / i, i % 2 == 0 ? "10" : "17", i % 3 == 0 ? "VN" : "TH");
        }
        api.user("ya29.host").favorites("ya29.host", "v2", "v3").playlist("ya29.host", "PL1", "Road trip", "v4", "v5", "v6");
        BaseQuery.apiRoot = api.start().apiRoot();
        Account account = new Account("driver@example.com", "com.google");
        Shadows.shadowOf(AccountManager.get(context)).addAccount(account);
        AccountManager.get(context).setAuthToken(account, "oauth2:https://www.googleapis.com/auth/youtube", "ya29.host");
        return api;
    }

    // ---- serving ----

    public VideoApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The API root to give BaseQuery.apiRoot. */
    public String apiRoot() {
        return base() + "youtube/v3/";
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        byte[] body;
        String type = "application/json; charset=UTF-8";
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> q = parse(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + path.substring(path.lastIndexOf('/') + 1));
                // Thumbnails here are solid-colour PNGs whose colour comes from the video id's
                // hash, where the real thumbnail host serves JPEG pictures.
                if (path.startsWith("/vi/")) {
                    Video video = videos.get(path.split("/")[2]);
                    status = video == null ? 404 : 200;
                    body = png(120, 90, video == null ? 0 : video.id.hashCode() & 0xFFFFFF);
                    type = "image/png";
                } else {
                    Object[] answer = answer(exchange.getRequestMethod(), path.substring("/youtube/v3/".length()),
                            q, exchange.getRequestHeaders().getFirst("Authorization"), exchange.getRequestBody());
                    status = (Integer) answer[0];
                    body = answer[1].toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object[] answer(String method, String resource, Map<String, String> q, String authorization,
            InputStream requestBody) throws IOException, JSONException {
        String token = q.get("access_token");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            token = authorization.substring(7);
        }
        if ((token != null && !favoritesByToken.containsKey(token)) || (token == null && q.containsKey("mine"))) {
            return new Object[] {401, error(401, "authError", "Invalid Credentials")};
        }
        int size = q.containsKey("maxResults") ? Integer.parseInt(q.get("maxResults")) : 5;
        int from = 0;
        if (q.containsKey("pageToken")) {
            // Page tokens here are "P" followed by the index of the next item, so a first page of
            // 5 items gives "P5". The real API's tokens are opaque strings, and any token here
            // that does not start with P gets 400 invalidPageToken.
            from = q.get("pageToken").startsWith("P") ? Integer.parseInt(q.get("pageToken").substring(1)) : -1;
            if (from < 0) {
                return new Object[] {400, error(400, "invalidPageToken", "The page token is invalid")};
            }
        }
        List<Object> items = new ArrayList<>();
        String region = q.get("regionCode");
        if ("GET".equals(method) && "videoCategories".equals(resource)) {
            for (Map.Entry<String, String> c : categories.entrySet()) {
                items.add(new JSONObject().put("id", c.getKey()).put("snippet", new JSONObject().put("title", c.getValue())));
            }
            return ok(items, 0, items.size());
        } else if ("GET".equals(method) && "videos".equals(resource) && q.containsKey("id")) {
            for (String id : q.get("id").split(",")) {
                if (videos.containsKey(id)) {
                    items.add(videoJson(videos.get(id)));
                }
            }
            return ok(items, 0, size);
        } else if ("GET".equals(method) && "videos".equals(resource) && "mostPopular".equals(q.get("chart"))) {
            String category = q.get("videoCategoryId");
            List<Video> chart = new ArrayList<>();
            for (Video v : videos.values()) {
                if (v.region.equals(region) && (category == null || "0".equals(category) || v.category.equals(category))) {
                    chart.add(v);
                }
            }
            if (chart.isEmpty()) {
                return new Object[] {400, error(400, "videoChartNotFound", "The requested video chart is not supported or is not available.")};
            }
            chart.sort(Comparator.comparingLong((Video v) -> v.views).reversed());
            for (Video v : chart) {
                items.add(videoJson(v));
            }
            return ok(items, from, size);
        } else if ("GET".equals(method) && "search".equals(resource)) {
            // Only videos are searched here: a video matches when its title contains every word of
            // q, and the results are ordered by view count. The real search can also return
            // channels and playlists, and it orders by relevance by default.
            String[] words = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
            List<Video> found = new ArrayList<>();
            for (Video v : videos.values()) {
                boolean all = region == null || v.region.equals(region);
                for (String w : words) {
                    all &= v.title.toLowerCase(Locale.ROOT).contains(w);
                }
                if (all) {
                    found.add(v);
                }
            }
            found.sort(Comparator.comparingLong((Video v) -> v.views).reversed());
            for (Video v : found) {
                items.add(new JSONObject().put("id", new JSONObject().put("kind", "youtube#video").put("videoId", v.id)));
            }
            return ok(items, from, size);
        } else if ("GET".equals(method) && "channels".equals(resource)) {
            // The id and mine parameters are ignored here: the answer is always a single item that
            // holds the caller's favorites playlist id.
            items.add(new JSONObject().put("contentDetails", new JSONObject().put("relatedPlaylists",
                    new JSONObject().put("favorites", favoritesByToken.get(token)))));
            return ok(items, 0, 1);
        } else if ("GET".equals(method) && "playlists".equals(resource)) {
            for (Playlist p : playlists.values()) {
                if (p.owner.equals(token) && !p.id.equals(favoritesByToken.get(token))) {
                    String thumb = p.videoIds.isEmpty() ? base() + "vi/none/default.png" : thumbnail(p.videoIds.get(0));
                    items.add(new JSONObject().put("id", p.id)
                            .put("snippet", new JSONObject().put("title", p.title).put("thumbnails",
                                    new JSONObject().put("default", new JSONObject().put("url", thumb))))
                            .put("contentDetails", new JSONObject().put("itemCount", p.videoIds.size())));
                }
            }
            return ok(items, from, size);
        } else if ("GET".equals(method) && "playlistItems".equals(resource)) {
            Playlist p = playlists.get(q.get("playlistId"));
            if (p == null) {
                return new Object[] {404, error(404, "playlistNotFound", "The playlist cannot be found.")};
            }
            for (String id : p.videoIds) {
                items.add(new JSONObject().put("contentDetails", new JSONObject().put("videoId", id)));
            }
            return ok(items, from, size);
        } else if ("POST".equals(method) && "playlistItems".equals(resource)) {
            if (token == null) {
                return new Object[] {401, error(401, "required", "Login Required")};
            }
            JSONObject snippet = new JSONObject(read(requestBody)).getJSONObject("snippet");
            Playlist p = playlists.get(snippet.optString("playlistId"));
            String videoId = snippet.getJSONObject("resourceId").optString("videoId");
            if (p == null) {
                return new Object[] {404, error(404, "playlistNotFound", "The playlist cannot be found.")};
            } else if (!p.owner.equals(token)) {
                return new Object[] {403, error(403, "playlistItemsNotAccessible", "Not allowed to add to this playlist.")};
            } else if (!videos.containsKey(videoId)) {
                return new Object[] {404, error(404, "videoNotFound", "The video cannot be found.")};
            }
            int position = Math.min(Math.max(snippet.optInt("position", p.videoIds.size()), 0), p.videoIds.size());
            p.videoIds.add(position, videoId);
            snippet.put("position", position);
            return new Object[] {200, new JSONObject().put("kind", "youtube#playlistItem")
                    .put("id", p.id + "." + videoId).put("snippet", snippet)};
        }
        return new Object[] {404, error(404, "notFound", "Not Found")};
    }

    /**
     * The part parameter is ignored, so every video carries its snippet, contentDetails and
     * statistics. The real API returns only the parts that the request names.
     */
    private JSONObject videoJson(Video v) throws JSONException {
        return new JSONObject().put("id", v.id)
                .put("snippet", new JSONObject().put("title", v.title).put("channelTitle", v.channel)
                        .put("categoryId", v.category)
                        .put("thumbnails", new JSONObject().put("default", new JSONObject().put("url", thumbnail(v.id)))))
                .put("contentDetails", new JSONObject().put("duration", v.duration))
                .put("statistics", new JSONObject().put("viewCount", String.valueOf(v.views)));
    }

    private String thumbnail(String videoId) {
        return base() + "vi/" + videoId + "/default.png";
    }

    /** One page of items from index from; a nextPageToken when more are left. */
    private static Object[] ok(List<Object> all, int from, int size) throws JSONException {
        JSONObject page = new JSONObject();
        int to = Math.min(all.size(), from + size);
        if (to < all.size()) {
            page.put("nextPageToken", "P" + to);
        }
        page.put("pageInfo", new JSONObject().put("totalResults", all.size()).put("resultsPerPage", size));
        page.put("items", new JSONArray(from < to ? all.subList(from, to) : new ArrayList<>()));
        return new Object[] {200, page};
    }

    private static JSONObject error(int code, String reason, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)
                .put("errors", new JSONArray().put(new JSONObject().put("reason", reason).put("message", message))));
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                z.write(0);
                for (int x = 0; x < width; x++) {
                    z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[] {8, 2, 0, 0, 0});
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return file.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
