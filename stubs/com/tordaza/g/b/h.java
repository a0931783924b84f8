/* Stands for Volley's HurlStack (relocated as com.tordaza.g.b.h): a(URL) is createConnection(URL). */
package com.tordaza.g.b;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class h extends HurlStack {
    protected HttpURLConnection a(URL url) throws IOException {
        return super.createConnection(url);
    }

    @Override
    protected final HttpURLConnection createConnection(URL url) throws IOException {
        return a(url);
    }
}
