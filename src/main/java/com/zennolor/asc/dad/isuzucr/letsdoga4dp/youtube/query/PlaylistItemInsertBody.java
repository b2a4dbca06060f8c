package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.PlaylistItemsQuery;

import org.json.JSONObject;

public final class PlaylistItemInsertBody {

    /**
     * Add a video to a given playlist.
     *
     * @param context       Application context.
     * @param asyncListener Request asynchronous callback.
     * @param query         REST API request to execute.
     * @param playlistId    ID of the playlist that the video will be added to.
     * @param videoId       ID of the video to add to the playlist.
     * @param accessToken   Valid access token.
     */
    public static void insertPlaylistItem(Context context, ResultCallback<JSONObject> asyncListener,
            PlaylistItemsQuery query, String playlistId, String videoId, String accessToken) {

        query.setPart("snippet");

        // Builds {"snippet": {"playlistId": ..., "position": "0", "resourceId": {"kind":
        // "youtube#video", "videoId": ...}}}. Both IDs go through JSONObject.quote, so quotes and
        // backslashes in them are escaped.
        query.resourceBody = "{" + SNIPPET_KEY + "{" + PLAYLIST_ID_KEY + JSONObject.quote(String.valueOf(playlistId)) + "," + POSITION_KEY +
                QUOTE + "0" + QUOTE + "," + RESOURCE_ID_KEY + "{" + KIND_KEY + QUOTE + "youtube#video" +
                QUOTE + "," + VIDEO_ID_KEY + JSONObject.quote(String.valueOf(videoId)) + "}" + "}" + "}";
        query.insert(context, accessToken, asyncListener);
    }

    /**
     * QUOTE must stay declared above the key constants, which read it during static
     * initialization.
     */
    private static final String QUOTE = String.valueOf('"');
    private static final String SNIPPET_KEY = QUOTE + "snippet" + QUOTE + ": ";
    private static final String PLAYLIST_ID_KEY = QUOTE + "playlistId" + QUOTE + ": ";
    private static final String POSITION_KEY = QUOTE + "position" + QUOTE + ": ";
    private static final String RESOURCE_ID_KEY = QUOTE + "resourceId" + QUOTE + ": ";
    private static final String KIND_KEY = QUOTE + "kind" + QUOTE + ": ";
    private static final String VIDEO_ID_KEY = QUOTE + "videoId" + QUOTE + ": ";

}
