/*
 * Reads the server host name from app preferences under the key hostNameKey, or returns a built-in
 * default URL when nothing is stored.
 */
package com.zennolor.asc.dad.isuzucr.crm.config;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.crm.AppPreferences;

public class ServerConfig
{
    private static final String TAG = ServerConfig.class.getSimpleName();

    public static String getHostName(final Context context)
    {
        return AppPreferences.getString(context, "hostNameKey", "https://crm.example");
    }
}
