/*
 * Converts an object to JSON with Gson, writing dates as month/day/year with 24-hour time, and
 * pretty-prints a JSONObject with four-space indentation.
 */
package com.telrirex.gorb.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    static int mode = 0;

    public static String toJson2(Object val){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("MM/dd/yyyy HH:mm:ss");
        Gson gson = gsonBuilder.create();
        return gson.toJson(val);
    }

    public static String format(JSONObject json) throws JSONException {
        return json.toString(4);
    }
}
