/* Stands for Volley's Response.Listener (relocated as com.tordaza.g.t): a(T) is onResponse. */
package com.tordaza.g;

import com.android.volley.Response;

public interface t<T> extends Response.Listener<T> {
    void a(T response);

    @Override
    default void onResponse(T response) {
        a(response);
    }
}
