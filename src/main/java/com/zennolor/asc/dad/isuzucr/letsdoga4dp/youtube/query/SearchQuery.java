/*
 * Builds a paged video search request and reads the video ids out of its results. requestSearch
 * sets the query's part, fields, page size and optional page token. It then sets five query fields
 * to name=value strings for order, region, safe search, type and keyword, and calls fetch. The
 * region comes from preferences and is kept in a static field that starts at "TH" and holds the
 * last non-empty value. getVideoIds turns a returned page into the comma-separated id list that
 * requestVideoDetails accepts.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.common.util.RegionPreferences;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonKey;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.FilteredSearchQuery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchQuery extends PagedQuery {

    public static String getVideoIds(JSONObject json) throws JSONException {
        if (ResponseValidator.isValidResponse(json)) {
            JSONArray resultsArray = json.getJSONArray(JsonKey.ITEMS.getValue());
            String videoIdString = "";

            for (int idx = 0; idx < resultsArray.length(); idx++) {
                JSONObject result = resultsArray.getJSONObject(idx);

                JSONObject resultId = result.getJSONObject(JsonKey.ID.getValue());
                String videoId = resultId.getString(JsonKey.VIDEO_ID.getValue());

                videoIdString += videoId;
                videoIdString += ",";
            }
            if (!StringUtils.isEmpty(videoIdString)) {
                // Each id is followed by a comma and the last comma is cut, so ids a and b give
                // "a,b". An empty items array leaves "" and falls through to null.
                videoIdString = videoIdString.substring(0, videoIdString.length() - 1);
                return videoIdString;
            }
        }

        return null;
    }

    /**
     * Request a page of video search results based on specified filters.
     *
     * @param context Application context.
     * @param asyncListener Request asynchronous callback.
     * @param query REST API request to execute.
     * @param pageToken Next page token.
     * @param keyword Text to search for.
     */
    public static void requestSearch(Context context, ResultCallback<JSONObject> asyncListener,
            FilteredSearchQuery query, String pageToken, String keyword) {

        query.setPart("snippet");
        query.setFields("nextPageToken,items(id(videoId))");
        query.setMaxResults();
        if (!StringUtils.isEmpty(pageToken)) {
            query.setPageToken(pageToken);
        }

        // The field that receives each pair does not name the parameter; the string alone does,
        // e.g. keyword carries order=relevance.
        query.keyword = new String("order=");
        query.keyword += "relevance";

        String regionCode = new RegionPreferences(
                context.getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE)).getRegionCode();
        // Remember the last valid region code, falling back to the previous one
        SearchQuery.regionCode = (regionCode != null && !regionCode.isEmpty()) ? regionCode : SearchQuery.regionCode;

        query.type = new String("regionCode=");
        query.type += SearchQuery.regionCode;

        query.searchChannelId = new String("safeSearch=");
        query.searchChannelId += "moderate";

        query.order = new String("type=");
        query.order += "video";

        query.videoId = new String("q=");
        query.videoId += keyword;

        query.fetch(context, asyncListener);
    }

    private static String regionCode = "TH";

}
