/*
 * Builds a localized channel-list request and parses its response into id/title pairs.
 * requestChannels reads the language from one preferences file and the region from another, and
 * keeps both in static fields. It writes them into the query as "regionCode=" and "hl=" strings,
 * then calls fetch with the caller's callback. The static fields persist across calls, so a
 * missing region reuses the last one seen, starting from "TH". parseChannels works on the JSON
 * handed back later and relies on ResponseValidator to reject error responses.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennolor.asc.dad.isuzucr.common.util.LanguagePreferences;
import com.zennolor.asc.dad.isuzucr.common.util.RegionPreferences;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.StringPair;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonKey;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.VideoCategoriesQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelListQuery {

    public static List<StringPair> parseChannels(JSONObject json) throws JSONException {
        // Stays null when the response fails validation, so callers must tell null (an error
        // response) from an empty list (a response with no items).
        List<StringPair> channels = null;

        if (ResponseValidator.isValidResponse(json)) {
            JSONArray items = json.getJSONArray(JsonKey.ITEMS.getValue());
            channels = new ArrayList<StringPair>(items.length());

            for (int idx = 0; idx < items.length(); idx++) {
                JSONObject channel = items.getJSONObject(idx);
                String channelId = channel.getString(JsonKey.ID.getValue());

                JSONObject channelSnippet = channel.getJSONObject(JsonKey.SNIPPET.getValue());
                String channelName = channelSnippet.getString(JsonKey.TITLE.getValue());

                StringPair channelNameAndId = new StringPair();
                // The id goes in firstValue and the title in secondValue; readers of the pair
                // depend on that order.
                channelNameAndId.firstValue = channelId;
                channelNameAndId.secondValue = channelName;

                channels.add(channelNameAndId);
            }
        }

        return channels;
    }

    /**
     * Request a list of ids and titles for the current region and language.
     *
     * @param context Application context.
     * @param asyncListener Request asynchronous callback.
     * @param query REST API request to execute.
     */
    public static void requestChannels(Context context, ResultCallback<JSONObject> asyncListener,
            VideoCategoriesQuery query) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "LANGUAGE_PREFERENCES", Context.MODE_PRIVATE);
        int languageCodeResId = new LanguagePreferences(sharedPreferences).getLanguage().getStringResId();
        // Each call overwrites the static languageCode with no fallback, unlike the region code
        // below.
        languageCode = context.getString(languageCodeResId);
        String regionCode = new RegionPreferences(
                context.getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE)).getRegionCode();
        // Remember the last valid region code, falling back to the previous one
        ChannelListQuery.regionCode = (regionCode != null && !regionCode.isEmpty()) ? regionCode : ChannelListQuery.regionCode;

        query.setPart("snippet");
        query.setFields("items(id,snippet(title))");

        // The query fields take the whole name=value text, e.g. regionCode=TH when no region
        // preference has ever been set.
        query.regionCode = new String("regionCode=");
        query.regionCode += ChannelListQuery.regionCode;

        query.locale = new String("hl=");
        query.locale += languageCode;

        query.fetch(context, asyncListener);
    }

    private static String regionCode = "TH";
    private static String languageCode = "th_TH";

}
