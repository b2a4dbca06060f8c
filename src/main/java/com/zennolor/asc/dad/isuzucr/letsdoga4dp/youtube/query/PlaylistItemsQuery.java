package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaylistItemsQuery extends PagedQuery {

    /**
     * Joins each item's contentDetails.videoId with commas, e.g. items for "a" and "b" give "a,b",
     * the form requestVideoDetails takes. Returns null for an error response or an empty items
     * array; an item without a videoId throws JSONException.
     */
    public static String getVideoIds(JSONObject json) throws JSONException {
        if (ResponseValidator.isValidResponse(json)) {
            JSONArray resultsArray = json.getJSONArray(JsonKey.ITEMS.getValue());
            String videoIdString = "";

            for (int idx = 0; idx < resultsArray.length(); idx++) {
                JSONObject result = resultsArray.getJSONObject(idx);

                JSONObject contentDetails = result.getJSONObject(JsonKey.CONTENT_DETAILS.getValue());
                String videoId = contentDetails.getString(JsonKey.VIDEO_ID.getValue());

                videoIdString += videoId;
                videoIdString += ",";
            }
            if (!StringUtils.isEmpty(videoIdString)) {
                // Drops the trailing comma left by the loop.
                videoIdString = videoIdString.substring(0, videoIdString.length() - 1);
                return videoIdString;
            }
        }

        return null;
    }

    /**
     * Request a page of playlist items from a given playlist.
     *
     * @param context Application context.
     * @param asyncListener Request asynchronous callback.
     * @param query REST API request to execute.
     * @param playlistId ID of the playlist to request.
     * @param pageToken Next page token.
     * @param accessToken Valid access token.
     */
    public static void requestPlaylistItems(Context context, ResultCallback<JSONObject> asyncListener,
            com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.PlaylistItemsQuery query, String playlistId, String pageToken, String accessToken) {

        query.setPart("contentDetails");
        // The filter returns exactly what getVideoIds and getNextPageToken read.
        query.setFields("nextPageToken,items(contentDetails(videoId))");
        query.setMaxResults();
        // An empty token means the first page, so no token is sent.
        if (!StringUtils.isEmpty(pageToken)) {
            query.setPageToken(pageToken);
        }
        query.setAccessToken(accessToken);

        // The field holds the whole "playlistId=<id>" parameter.
        query.playlistId = new String("playlistId=");
        query.playlistId += playlistId;

        query.fetch(context, asyncListener);
    }

}
