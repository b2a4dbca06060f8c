/*
 * Reads the next-page token from a response, giving null when the response fails validation or its
 * token key is missing or JSON null.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonKey;

import org.json.JSONException;
import org.json.JSONObject;

public class PagedQuery {

    public static String getNextPageToken(JSONObject json) throws JSONException {
        return (ResponseValidator.isValidResponse(json) && (!json.isNull(JsonKey.NEXT_PAGE_TOKEN.getValue()))) ?
                json.getString(JsonKey.NEXT_PAGE_TOKEN.getValue()) : null;
    }

}
