/*
 * Wraps org.json lookups and puts so that a JSONException becomes a fallback return value instead
 * of a thrown exception. Getters return null, or 0 for integers, when the key is missing or the
 * value has the wrong type; createJson also treats an empty object as a failure; the put helpers
 * create the object on demand and return it for chaining. Only JSONException is caught, so a null
 * object or array passed in still throws.
 */
package com.welronor.utility;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class json
{
    private static final String LOG_TAG = "json";

    public static String getString(JSONObject jsonObject, String key)
    {
        try
        {
            // org.json coerces a non-string value to text, so a stored number 5 comes back as "5";
            // a missing key lands in the catch.
            return jsonObject.getString(key);
        }
        catch(JSONException e)
        {
            Log.e(LOG_TAG, String.format("getString(%s,%s) -> %s", jsonObject.toString(), key, e.getMessage()));
            return null;
        }
    }

    public static int getInt(JSONObject jsonObject, String key)
    {
        try
        {
            return jsonObject.getInt(key);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            // A stored 0 and a failed lookup both return 0, so callers cannot tell them apart.
            return 0;
        }
    }

    public static JSONObject createJson(String data)
    {
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(data);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            Log.d(LOG_TAG, "Create JsonObject FAIL");
            return null;
        }
        // Input such as {} parses but holds no keys, and is reported as null just like a parse
        // failure.
        if(jsonObject.length() == 0)
        {
            Log.d(LOG_TAG, "No data received");
            return null;
        }
        return jsonObject;
    }

    public static JSONObject putJsonObject(JSONObject jsonObject, String key, String value)
    {
        // A null object is replaced by a new one, so callers must use the returned reference; null
        // comes back if the put fails.
        if(jsonObject == null)
            jsonObject = new JSONObject();
        try
        {
            jsonObject.put(key, value);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    public static JSONObject putJsonObject(JSONObject jsonObject, String key, boolean value)
    {
        if(jsonObject == null)
            jsonObject = new JSONObject();
        try
        {
            jsonObject.put(key, value);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String key)
    {
        JSONArray jsonArray = null;
        try
        {
            jsonArray = jsonObject.getJSONArray(key);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static JSONObject getJsonObject(JSONArray jsonArray, int position)
    {
        JSONObject jsonObject = null;
        try
        {
            jsonObject = jsonArray.getJSONObject(position);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject getJsonObject(JSONObject jsonObject, String key)
    {
        JSONObject childObject = null;
        try
        {
            childObject = jsonObject.getJSONObject(key);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return childObject;
    }
}
