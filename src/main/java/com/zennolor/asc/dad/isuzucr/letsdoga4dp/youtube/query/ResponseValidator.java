/*
 * Treats a response as valid only when it is non-null and its error key is absent or JSON null.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.ErrorKey;

import org.json.JSONObject;

public final class ResponseValidator {

    public static boolean isValidResponse(JSONObject response) {
        return ((response != null) && response.isNull(ErrorKey.ERROR.getValue())) ?
                true : false;
    }

}
