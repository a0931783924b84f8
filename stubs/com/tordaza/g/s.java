/* Stands for Volley's Response.ErrorListener (relocated as com.tordaza.g.s): a(y) is onErrorResponse. */
package com.tordaza.g;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface s extends Response.ErrorListener {
    void a(y error);

    @Override
    default void onErrorResponse(VolleyError error) {
        a(new y(error));
    }
}
