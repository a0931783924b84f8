package com.webengage.sdk.android.actions.database;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.webengage.sdk.android.utils.http.HttpMethod;
import com.webengage.sdk.android.utils.http.RequestBuilder;
import com.webengage.sdk.android.utils.http.Response;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts events to server_url as a JSON array: action_data is either queued rows (id to JSON), which
 * leave the queue once the server has them, or one event of its own.
 */
class SyncFactory {

    private final Context context;

    SyncFactory(Context context) {
        this.context = context;
    }

    void execute(Map<String, Object> params) {
        Object data = params.get("action_data");
        Map<?, ?> events = data instanceof Map ? (Map<?, ?>) data : Collections.singletonMap(null, new Gson().toJson(data));
        if (events.isEmpty()) {
            return;
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        Response response = new RequestBuilder(params.get("server_url").toString(), HttpMethod.POST, context)
                .setHeaders(headers).setBody("[" + TextUtils.join(",", events.values()) + "]").build().execute();
        if (response.isSuccessful() && data instanceof Map) {
            EventParamsDAO.getInstance(context).removeEvents((Collection<Long>) events.keySet());
        }
    }
}
