package com.telrirex.gorb.network;

import android.content.Context;

import com.telrirex.gorb.prefs.SessionPreferences;

/**
 * The app's calls to its backend. Each one sends its JSON body through an {@link HttpRequestTask}
 * with the session's access-token and uid headers; the answer reaches the callback on the task's
 * background thread.
 */
public final class ApiRequests {

    static final String BASE_URL = "https://api.example/web/api/";

    private ApiRequests() {
    }

    private static void post(Context context, String path, String body, ResponseCallback callback) {
        SessionPreferences session = new SessionPreferences(context);
        new HttpRequestTask(context, body, callback, "POST", session.getXcrf(), session.getUid()).execute(BASE_URL + path);
    }
}
