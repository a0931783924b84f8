/*
 * Holds a request's URL, method, headers, body, tag, cache policy and context, and runs it
 * synchronously. execute first asks every registered listener, then hands the request to
 * HttpFetch, whose policy switch decides between network and cache; it always returns a Response,
 * an empty one when vetoed or failed.
 */
package com.webengage.sdk.android.utils.http;

import android.content.Context;

import java.util.Map;

/**
 * http request model
 */
public class Request {
    private final String url;
    private final HttpMethod method;
    private Map<String,String> headers;
    private final Object body;
    private final String tag;
    /**
     * Selects a case in CacheStrategy.execute, 1 to 6; a value matching no case yields the empty
     * response.
     */
    private final int policy;
    private Context context;

    Request(RequestBuilder builder) {
        this.url=builder.url;
        this.method=builder.method;
        this.headers=builder.headers;
        this.body=builder.body;
        this.tag=builder.tag;
        this.policy=builder.policy;
        this.context=builder.context;
    }


    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getBody() {
        return body;
    }

    public String getTag() {
        return tag;
    }

    public int getPolicy() {
        return policy;
    }



    public RequestBuilder toBuilder() {
        return new RequestBuilder(url,method,context)
                .setTag(tag)
                .setPolicy(policy)
                .setHeaders(headers)
                .setBody(body);
    }

    /**
     * synchronous, blocking call
     * @return Response
     */
    public Response execute(){
        // the request is only sent when every listener lets it proceed
        boolean proceed=true;
        synchronized (HttpFetch.listeners){
            for (CacheListener listener:HttpFetch.listeners){
              // The listener is called before its vote is combined, so every listener runs even
              // after one has refused.
              proceed=listener.onRequest(this,context)&proceed;
            }
        }

        CacheStrategy strategy=null;
        if(proceed){
            strategy= new HttpFetch(context, this);
        }

        Response response = strategy != null ? strategy.execute() : null;

        // The empty Response has status -1, no stream and isSuccessful false.
        return response==null?
                new ResponseBuilder().build()
                :response;
    }

}
