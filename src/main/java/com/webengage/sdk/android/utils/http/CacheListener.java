package com.webengage.sdk.android.utils.http;

import android.content.Context;

/**
 * A hook on every request: onRequest may stop it (return false), onResponse may replace a 200
 * response before it is cached.
 */
public interface CacheListener {
    boolean onRequest(Request request, Context context);

    Response onResponse(Response response, Context context);
}
