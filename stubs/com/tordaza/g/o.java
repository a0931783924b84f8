/* Stands for Volley's Request (relocated by the SDK as com.tordaza.g.o): hands on to com.android.volley.Request. */
package com.tordaza.g;

import com.android.volley.Request;

public abstract class o<T> extends Request<T> {
    public o(int method, String url, s errorListener) {
        super(method, url, errorListener);
    }
}
