/* Stands for Volley's RequestQueue (relocated as com.tordaza.g.q): a() is start(), a(o) is add(o). */
package com.tordaza.g;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

public class q extends RequestQueue {
    public q(Cache cache, Network network, byte unused) {
        super(cache, network);
    }

    public void a() {
        start();
    }

    public <T> void a(o<T> request) {
        add(request);
    }
}
