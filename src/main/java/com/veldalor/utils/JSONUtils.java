package com.veldalor.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values from JSON without checked exceptions: a missing key, a null value or text that
 * is not JSON gives the default.
 */
public class JSONUtils {

    /**
     * Any value is read as text, so 1 and "1" both give "1"; an object or array gives its JSON.
     */
    public static String getString(JSONObject json, String key, String def) {
        // isNull is true for an absent key and for JSON null, so both give def instead of the text
        // "null".
        return json == null || json.isNull(key) ? def : json.optString(key, def);
    }

    public static String getString(String json, String key, String def) {
        return getString(parse(json), key, def);
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray def) {
        // optJSONArray gives null when the key is missing or its value is not an array; both give
        // def.
        JSONArray array = json == null ? null : json.optJSONArray(key);
        return array == null ? def : array;
    }

    public static JSONArray getJSONArray(String json, String key, JSONArray def) {
        return getJSONArray(parse(json), key, def);
    }

    public static JSONObject getJSONObject(String json, String key, JSONObject def) {
        JSONObject object = parse(json);
        object = object == null ? null : object.optJSONObject(key);
        return object == null ? def : object;
    }

    /**
     * Null or non-JSON input gives null, which makes every caller fall back to its default.
     */
    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
