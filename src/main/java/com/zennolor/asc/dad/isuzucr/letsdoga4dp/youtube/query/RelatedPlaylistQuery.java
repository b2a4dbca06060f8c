package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonKey;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistType;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.ChannelsQuery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedPlaylistQuery {

    /**
     * Returns the playlist ID stored under playlistType in the first item's relatedPlaylists, or
     * null for an error response. An empty items array or a missing key throws JSONException.
     */
    public static String getRelatedPlaylistId(JSONObject json, PlaylistType playlistType) throws JSONException {
        if (ResponseValidator.isValidResponse(json)) {
            JSONArray items = json.getJSONArray(JsonKey.ITEMS.getValue());

            JSONObject item = items.getJSONObject(0);
            JSONObject contentDetails = item.getJSONObject(JsonKey.CONTENT_DETAILS.getValue());
            JSONObject relatedPlaylists = contentDetails.getJSONObject(JsonKey.RELATED_PLAYLISTS.getValue());
            return relatedPlaylists.getString(playlistType.getValue());
        }

        return null;
    }

    /**
     * Request the playlist corresponding to the channel of the signed in user.
     *
     * @param context Application context.
     * @param asyncListener Request asynchronous callback.
     * @param query REST API request to execute.
     * @param playlistType Type of playlist to request
     * @param accessToken Valid access token.
     */
    public static void requestRelatedPlaylist(Context context, ResultCallback<JSONObject> asyncListener,
            ChannelsQuery query, PlaylistType playlistType, String accessToken) {

        // The fields filter keeps only the one relatedPlaylists key, so getRelatedPlaylistId must
        // be given the same playlistType or its lookup throws.
        query.setPart("contentDetails");
        query.setFields(("items(contentDetails(relatedPlaylists(")
                + playlistType.getValue() + ")))");
        query.setAccessToken(accessToken);
        query.setMine();
        query.fetch(context, asyncListener);
    }

}
