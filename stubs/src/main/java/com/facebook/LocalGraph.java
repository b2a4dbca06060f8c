package com.facebook;

import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the social network's graph server that the Facebook Android SDK 3.x talks to (not
 * reachable here): a small in-memory graph of the signed-in user, the home feed's posts (ids
 * "<uid>_<n>") with their likes and comments, and the permissions granted to the app. It serves
 * the calls the app makes: GET me; POST me/feed; GET me/home and GET {post-id}/comments, 25 a
 * page, paged by the "after" cursor; GET me/permissions as {"data":[{"perm":1,...}]}; POST and
 * DELETE {post-id}/likes. A run hands it its starting posts and comments through setUser, addPost
 * and addComment, in the graph's own JSON form; decline makes the user turn down a permission
 * the app asks for.
 */
public final class LocalGraph {
	static final int PAGE_SIZE = 25;
	private static final String[] PRIVACY_VALUES = { "EVERYONE", "ALL_FRIENDS", "FRIENDS_OF_FRIENDS", "SELF", "CUSTOM" };

	private static String userId = "100000000000001";
	private static String userName = "Test User";
	private static int sequence = 0;
	/** Newest first. */
	private static final List<JSONObject> posts = new ArrayList<JSONObject>();
	/** Per post id, oldest first. */
	private static final Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();
	/** Per post id, the users who like it. */
	private static final Map<String, List<JSONObject>> likes = new HashMap<String, List<JSONObject>>();
	private static final Set<String> granted = new LinkedHashSet<String>();
	/** Permissions the user turns down when the app asks for them. */
	private static final Set<String> declined = new LinkedHashSet<String>();

	private LocalGraph() {
	}

	/** Empties the graph and signs the user out (a fresh run). */
	public static synchronized void reset() {
		userId = "100000000000001";
		userName = "Test User";
		posts.clear();
		comments.clear();
		likes.clear();
		granted.clear();
		declined.clear();
		Session.forget();
	}

	/** The user's answer to the stand-in's permission dialog: these permissions are turned down. */
	public static synchronized void decline(String... permissions) {
		declined.addAll(Arrays.asList(permissions));
	}

	public static synchronized void setUser(String id, String name) {
		userId = id;
		userName = name;
	}

	/**
	 * Adds a post to the home feed. Missing id, from, type and created_time become "<from-id>_<n>",
	 * the user, "status" and now; "likes" and "comments" with a "data" list are taken over as its
	 * likes and comments. Returns the post id.
	 */
	public static synchronized String addPost(JSONObject post) throws JSONException {
		JSONObject stored = new JSONObject(post.toString());
		if (!stored.has("from")) {
			stored.put("from", user());
		}
		if (!stored.has("id")) {
			stored.put("id", stored.getJSONObject("from").getString("id") + "_" + (++sequence));
		}
		if (!stored.has("type")) {
			stored.put("type", "status");
		}
		if (!stored.has("created_time")) {
			stored.put("created_time", now());
		}
		String id = stored.getString("id");
		JSONArray likeData = stored.has("likes") ? stored.getJSONObject("likes").optJSONArray("data") : null;
		JSONArray commentData = stored.has("comments") ? stored.getJSONObject("comments").optJSONArray("data") : null;
		stored.remove("likes");
		stored.remove("comments");
		posts.add(stored);
		Collections.sort(posts, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(time(b), time(a));
			}
		});
		likes.put(id, new ArrayList<JSONObject>());
		comments.put(id, new ArrayList<JSONObject>());
		for (int i = 0; likeData != null && i < likeData.length(); i++) {
			likes.get(id).add(likeData.getJSONObject(i));
		}
		for (int i = 0; commentData != null && i < commentData.length(); i++) {
			addComment(id, commentData.getJSONObject(i));
		}
		return id;
	}

	/**
	 * Adds a comment to a post. Missing id, from and created_time become "<post-id>_<n>", the user
	 * and now. Returns the comment id.
	 */
	public static synchronized String addComment(String postId, JSONObject comment) throws JSONException {
		List<JSONObject> list = comments.get(postId);
		if (list == null) {
			throw new JSONException("No post " + postId);
		}
		JSONObject stored = new JSONObject(comment.toString());
		if (!stored.has("id")) {
			stored.put("id", postId + "_" + (++sequence));
		}
		if (!stored.has("from")) {
			stored.put("from", user());
		}
		if (!stored.has("created_time")) {
			stored.put("created_time", now());
		}
		list.add(stored);
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(time(a), time(b));
			}
		});
		return stored.getString("id");
	}

	static synchronized void grant(Collection<String> permissions) {
		for (String permission : permissions) {
			if (!declined.contains(permission)) {
				granted.add(permission);
			}
		}
	}

	static synchronized List<String> grantedPermissions() {
		return new ArrayList<String>(granted);
	}

	/** Serves one request of an open session. */
	static synchronized Response serve(Session session, String graphPath, Bundle params, HttpMethod method) {
		if (session == null || !session.isOpened()) {
			return error("Session provided to a Request in un-opened state.");
		}
		String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
		String[] parts = path.split("/");
		try {
			if (path.equals("me") && method == HttpMethod.GET) {
				return ok(user());
			} else if (path.equals("me/permissions") && method == HttpMethod.GET) {
				JSONObject perms = new JSONObject().put("installed", 1);
				for (String permission : granted) {
					perms.put(permission, 1);
				}
				return ok(new JSONObject().put("data", new JSONArray().put(perms)));
			} else if (path.equals("me/home") && method == HttpMethod.GET) {
				if (!granted.contains("read_stream")) {
					return error("(#200) The user hasn't authorized the application to read the stream.");
				}
				List<JSONObject> home = new ArrayList<JSONObject>();
				for (JSONObject post : posts) {
					home.add(select(post, params.getString("fields")));
				}
				return ok(page(home, params.getString("after")));
			} else if (path.equals("me/feed") && method == HttpMethod.POST) {
				return post(params);
			} else if (parts.length == 2 && likes.containsKey(parts[0])) {
				if (parts[1].equals("comments") && method == HttpMethod.GET) {
					List<JSONObject> list = new ArrayList<JSONObject>();
					for (JSONObject comment : comments.get(parts[0])) {
						list.add(filter(comment, params.getString("fields")));
					}
					return ok(page(list, params.getString("after")));
				} else if (parts[1].equals("likes") && method != HttpMethod.GET) {
					if (!granted.contains("publish_actions")) {
						return error("(#200) The user hasn't authorized the application to perform this action");
					}
					List<JSONObject> list = likes.get(parts[0]);
					int index = indexOf(list, userId);
					if (method == HttpMethod.POST && index < 0) {
						list.add(user());
					} else if (method == HttpMethod.DELETE && index >= 0) {
						list.remove(index);
					}
					return ok(new JSONObject().put("success", true));
				}
			}
		} catch (JSONException e) {
			return error("(#100) " + e.getMessage());
		}
		return error("(#100) Unsupported " + method + " request: " + graphPath);
	}

	private static Response post(Bundle params) throws JSONException {
		if (!granted.contains("publish_actions")) {
			return error("(#200) The user hasn't authorized the application to perform this action");
		}
		String message = params.getString("message");
		if (message == null || message.length() == 0) {
			return error("(#100) Missing message or attachment");
		}
		JSONObject post = new JSONObject().put("message", message);
		if (params.getString("privacy") != null) {
			JSONObject privacy = new JSONObject(params.getString("privacy"));
			if (!Arrays.asList(PRIVACY_VALUES).contains(privacy.optString("value"))) {
				return error("(#100) Invalid privacy value: " + privacy.optString("value"));
			}
			post.put("privacy", privacy);
		}
		return ok(new JSONObject().put("id", addPost(post)));
	}

	/** A post with the fields asked for ("likes.limit(1).summary(true)" and the like); id and created_time always. */
	private static JSONObject select(JSONObject post, String fields) throws JSONException {
		String id = post.getString("id");
		JSONObject full = new JSONObject(post.toString());
		if (!full.has("actions")) {
			full.put("actions", new JSONArray().put(new JSONObject().put("name", "Comment")).put(new JSONObject().put("name", "Like")));
		}
		JSONObject result = filter(full, fields);
		for (String field : fields != null ? fields.split(",") : new String[0]) {
			String name = field.split("\\.")[0].trim();
			if (name.equals("likes") || name.equals("comments")) {
				List<JSONObject> list = name.equals("likes") ? likes.get(id) : comments.get(id);
				int limit = field.matches(".*\\.limit\\(\\d+\\).*") ? Integer.parseInt(field.replaceAll(".*\\.limit\\((\\d+)\\).*", "$1")) : PAGE_SIZE;
				JSONObject edge = page(list.subList(0, Math.min(limit, list.size())), null);
				if (field.contains(".summary(true)")) {
					edge.put("summary", new JSONObject().put("total_count", list.size()));
				}
				result.put(name, edge);
			}
		}
		return result;
	}

	/** The fields of a comma-separated list the object holds, plus id and created_time. */
	private static JSONObject filter(JSONObject object, String fields) throws JSONException {
		if (fields == null) {
			return new JSONObject(object.toString());
		}
		JSONObject result = new JSONObject();
		for (String field : ("id,created_time," + fields).split(",")) {
			String name = field.split("\\.")[0].trim();
			if (object.has(name)) {
				result.put(name, object.get(name));
			}
		}
		return result;
	}

	/** Up to PAGE_SIZE items after the one the cursor names (none for an unknown cursor); paging.cursors on a non-empty page. */
	private static JSONObject page(List<JSONObject> items, String after) throws JSONException {
		int start = 0;
		if (after != null) {
			try {
				start = indexOf(items, new String(Base64.decode(after, Base64.NO_WRAP), StandardCharsets.UTF_8)) + 1;
			} catch (IllegalArgumentException e) {
				start = 0;
			}
			if (start == 0) {
				start = items.size();
			}
		}
		List<JSONObject> data = items.subList(start, Math.min(start + PAGE_SIZE, items.size()));
		JSONObject result = new JSONObject().put("data", new JSONArray(data));
		if (!data.isEmpty()) {
			result.put("paging", new JSONObject().put("cursors", new JSONObject()
					.put("before", cursor(data.get(0)))
					.put("after", cursor(data.get(data.size() - 1)))));
		}
		return result;
	}

	private static String cursor(JSONObject item) {
		return Base64.encodeToString(item.optString("id").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	private static int indexOf(List<JSONObject> items, String id) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).optString("id").equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private static JSONObject user() throws JSONException {
		return new JSONObject().put("id", userId).put("name", userName);
	}

	private static SimpleDateFormat timeFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	private static String now() {
		return timeFormat().format(new Date());
	}

	private static long time(JSONObject item) {
		try {
			return timeFormat().parse(item.optString("created_time")).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	private static Response ok(JSONObject body) {
		return new Response(body, null);
	}

	private static Response error(String message) {
		return new Response(null, new FacebookRequestError(message));
	}
}
