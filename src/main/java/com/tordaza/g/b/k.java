package com.tordaza.g.b;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tordaza.g.o;
import com.tordaza.g.s;
import com.tordaza.g.t;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Form POST: the parameters from a() go in the body; the answer is handed to the listener as a
 * String.
 */
public class k extends o<String> {
    private final t listener;

    public k(String url, t listener, s errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
    }

    protected Map<String, String> a() throws AuthFailureError {
        return null;
    }

    @Override
    protected final Map<String, String> getParams() throws AuthFailureError {
        return a();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
        return Response.success(new String(response.data, Charset.forName(charset)), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.a(response);
    }
}
