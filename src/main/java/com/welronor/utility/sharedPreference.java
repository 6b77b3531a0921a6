/*
 * Saves and reads boolean and int values in one private SharedPreferences file named by KEY,
 * fetched from the Activity on every call.
 */
package com.welronor.utility;

import android.app.Activity;

public class sharedPreference
{
    private static final String KEY = "com.welronor.utility";

    public static void save(Activity activity, String key, boolean value)
    {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        activity.getSharedPreferences(KEY, Activity.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean load(Activity activity, String key, boolean defaultValue)
    {
        return activity.getSharedPreferences(KEY, Activity.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static int load(Activity activity, String key, int defaultValue)
    {
        // Reading a key that was saved as a boolean throws ClassCastException, so each key must
        // keep one type.
        return activity.getSharedPreferences(KEY, Activity.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void save(Activity activity, String key, int value)
    {
        activity.getSharedPreferences(KEY, Activity.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static boolean exist(Activity activity, String key)
    {
        return activity.getSharedPreferences(KEY, Activity.MODE_PRIVATE).contains(key);
    }
}
