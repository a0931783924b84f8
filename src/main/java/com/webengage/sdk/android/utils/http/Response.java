/*
 * Carries one request outcome: status code, lowercase-keyed headers, body stream, any exception
 * and cache bookkeeping. Fields are only set through ResponseBuilder; changes go through
 * toBuilder, which copies each field, sharing the same stream and headers map, into a fresh
 * builder.
 */
package com.webengage.sdk.android.utils.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class Response {
    private Exception exception;
    private Map<String,List<String>> headers;
    private boolean valid;
    private InputStream stream;
    private int statusCode;
    private String message;
    private String cacheKey;
    private long timestamp;
    private int source;


    Response(ResponseBuilder builder) {
        this.exception = builder.exception;
        this.headers = builder.headers;
        this.valid = builder.valid;
        this.stream = builder.stream;
        this.statusCode = builder.statusCode;
        this.message = builder.message;
        this.cacheKey = builder.cacheKey;
        this.timestamp=builder.timestamp;
        this.source=builder.source;

    }

    public Exception getException() {
        return exception;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * False only for a 304 reply to a GET, which tells CacheStrategy.execute to use the cached
     * entry.
     */
    public boolean isValid() {
        return valid;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getStream() {

        return stream;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Ignores the status code: a 304 or 500 without a stream fails, while a cached entry carrying
     * a copied error code still succeeds.
     */
    public boolean isSuccessful(){
        return exception==null&&stream!=null;
    }

    protected String getCacheKey(){
        return cacheKey;
    }

    protected long getTimestamp(){
        return timestamp;
    }

    /**
     * Public view of the same key getCacheKey returns.
     */
    public String getStoredKey(){
        return cacheKey;
    }

    public ResponseBuilder toBuilder(){
        return new ResponseBuilder()
                .setSource(source)
                .setException(exception)
                .setHeaders(headers)
                .setValid(valid)
                .setStatusCode(statusCode)
                .setStream(stream)
                .setMessage(message)
                .setCacheKey(cacheKey)
                .setTimestamp(timestamp);
    }
}
