/*
 * Collects request fields for Request, which copies them in build. The policy defaults to 3,
 * network only and never cached, and the context is reduced to the application context.
 */
package com.webengage.sdk.android.utils.http;

import android.content.Context;

import java.util.Map;

public class RequestBuilder {
    Map<String,String> headers=null;
    final String url;
    final HttpMethod method;
    Object body=null;
    String tag=null;
    Context context=null;
    //default policy
    int policy=3;

    public RequestBuilder(String url, HttpMethod method, Context context) {
        this.url = url;
        this.method = method;
        this.context = context.getApplicationContext();
    }

    public RequestBuilder setPolicy(int policy) {
        this.policy = policy;
        return this;
    }

    public RequestBuilder setBody(Object body) {
        this.body = body;
        return this;
    }

    public RequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The map is kept by reference; fetchConditional may later add a validator header to it.
     */
    public RequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
       return this;
    }

    public Request build(){
        return new Request(this);
    }

}
