package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Stands in for com.google.android.gms.iid.InstanceID of Google Play services
 * (play-services-gcm, not served here). getToken hands out a token made on the device: a random
 * one the first time for a sender and scope, the same one afterwards (kept in the app's private
 * preferences file "gms_iid_standin").
 */
public class InstanceID {

    private final Context context;

    private InstanceID(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        SharedPreferences preferences = context.getSharedPreferences("gms_iid_standin", Context.MODE_PRIVATE);
        String key = authorizedEntity + "|" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, token).commit();
        }
        return token;
    }
}
