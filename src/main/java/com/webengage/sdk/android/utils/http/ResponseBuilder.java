/*
 * Accumulates fields for Response; build copies them, so one builder can keep being changed and
 * built again, as doRequest does in its catch. With no setter called it produces the empty failure
 * response Request.execute falls back on.
 */
package com.webengage.sdk.android.utils.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class ResponseBuilder {
    int source=-1;
    Exception exception=null;
    Map<String,List<String>> headers=null;
    /**
     * Defaults to true, so only doRequest's 304 check marks a response invalid.
     */
    boolean valid=true;

    InputStream stream=null;
    /**
     * -1 stands for no status received, as in the empty response and in failures before a reply.
     */
    int statusCode=-1;
    String message="";
    String cacheKey=null;
    long timestamp=0;

    protected ResponseBuilder setSource(int source) {
        this.source = source;
        return this;
    }

    protected ResponseBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ResponseBuilder setStream(InputStream stream) {
        this.stream = stream;
        return this;
    }

    public ResponseBuilder setException(Exception exception) {
        this.exception = exception;
        return this;
    }

    protected ResponseBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    protected ResponseBuilder setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
        return this;
    }

    protected ResponseBuilder setValid(boolean valid) {
        this.valid = valid;
       return this;
    }

    public Response build(){
        return new Response(this);
    }

    protected ResponseBuilder setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    protected ResponseBuilder setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }
}
