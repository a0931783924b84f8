/*
 * Runs one HTTP exchange over HttpURLConnection and caches it in CacheStore under the request URL.
 * CacheStrategy.execute picks, per policy, among fetchFromNetwork, fetchConditional and
 * updateCached, and every network path ends in doRequest. hasCachedEntry loads the stored entry
 * into cachedResponse, which the other two then reuse instead of reading the store again. Errors
 * come back inside the Response rather than being thrown.
 */
package com.webengage.sdk.android.utils.http;

import android.content.Context;

import com.webengage.sdk.android.utils.NetUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class HttpFetch extends CacheStrategy{

    /**
     * The request URL as is; stamped on every Response built here and used for each CacheStore
     * read.
     */
    String cacheKey=null;
    /**
     * Last entry read from CacheStore; hasCachedEntry always refreshes it, while updateCached and
     * fetchConditional read the store only when it is still null.
     */
    Response cachedResponse=null;
    private Context callerContext=null;

    /**
     * The caller's context is kept as well, because listeners and CacheStore are given it rather
     * than the application context.
     */
    HttpFetch(Context context,Request request) {
        super(context,request);
        cacheKey = keyFor(request.getUrl());
        callerContext=context;
    }

    /**
     * Identity mapping, so requests to the same URL share one cache entry whatever their method,
     * headers or body.
     */
    private String keyFor(String url) {
        return url;
    }


    /**
     * Lookups use lowercase names, matching the keys doRequest stores, and take only the first
     * value of a header; a missing header yields null.
     */
    private String getHeaderValue(Map<String,List<String>> headers,CacheHeader option){
        String value=null;
        switch (option){
            case MAX_AGE:
                if(headers.get("cache-control")!=null){
                    String cc=headers.get("cache-control").get(0);

                    if(cc.contains("max-age")){
                        int end=cc.indexOf(",");
                        end=end==-1?cc.length():end;
                        // Skips "max-age" plus one separator character and stops at the first
                        // comma, so "max-age=300, public" gives "300" and "max-age=60" gives "60".
                        value=cc.substring(cc.indexOf("max-age")+8,end);
                    }
                }
                break;
            case LAST_MODIFIED:
                if(headers.get("last-modified")!=null)
                    value=headers.get("last-modified").get(0);
                break;
            case ETAG:
                if(headers.get("etag")!=null)
                    value=headers.get("etag").get(0);
                break;
            case EXPIRES:
                if(headers.get("expires")!=null)
                    value=headers.get("expires").get(0);
                break;
            case CACHE_CONTROL:
                if(headers.get("cache-control")!=null)
                    value=headers.get("cache-control").get(0);
                break;

        }
        return value;
    }

    /**
     * Maps are form-encoded through NetUtils.encodeMap and anything else is written via toString.
     * Closing the writer flushes its buffered text and closes the wrapped stream, which for gzip
     * also finishes the compressed data.
     */
    private void writeBody(Writer writer, Object body) throws IOException {
        if(body instanceof Map){

            writer.write(NetUtils.encodeMap((Map)body));
        }
        else {
            writer.write(body.toString());
        }
        writer.close();
    }

    /**
     * Never throws: any failure becomes a Response holding the exception, so isSuccessful is
     * false. The message is the request tag and the cache key is set on every outcome.
     */
    private Response doRequest(){

        Response response=null;
        ResponseBuilder builder=new ResponseBuilder();
        builder.setMessage(request.getTag());
        builder.setCacheKey(cacheKey);


        try {

            URL url = new URL(request.getUrl());
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod(request.getMethod().toString());
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(20000);

            //add gzip for response
            if(request.getHeaders() != null){
                Set<Map.Entry<String, String>> entrySet =  request.getHeaders().entrySet();
                for(Map.Entry<String, String> entry : entrySet) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
                connection.setRequestProperty("Accept-Encoding", "gzip");
            }

            if(!HttpMethod.GET.toString().equalsIgnoreCase(request.getMethod().toString())){
                connection.setDoOutput(true);
            }

            connection.setDoInput(true);

            //write body
            Object body = request.getBody();
            if (body != null) {
                OutputStream out;
                if (request.getHeaders() != null && request.getHeaders().containsKey("Content-Encoding")
                        && "gzip".equalsIgnoreCase(request.getHeaders().get("Content-Encoding"))) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    out = connection.getOutputStream();
                    GZIPOutputStream gzos = new GZIPOutputStream(out);
                    writeBody(new OutputStreamWriter(gzos), body);
                    gzos.close();
                    out.close();
                } else {
                    out = connection.getOutputStream();
                    writeBody(new OutputStreamWriter(out), body);
                    out.close();
                }
            }

            builder.setStatusCode(connection.getResponseCode());

            // A 304 on a GET is flagged invalid; policies 2 and 5 in CacheStrategy.execute then
            // return the cached entry carrying this 304 code.
            if(connection.getResponseCode()==HttpURLConnection.HTTP_NOT_MODIFIED && HttpMethod.GET.equals(request.getMethod())){
                builder.setValid(false);
            }

            // Copying with lowercased names lets getHeaderValue find "etag" or "cache-control" in
            // whatever case the server sent; the null key HttpURLConnection uses for the status
            // line is dropped.
            Map<String, List<String>> headers = new HashMap<>();
            Map<String, List<String>> headerFields = connection.getHeaderFields();

            if(headerFields!=null) {
                //make sure all keys are lowercased
                for (Map.Entry<String,List<String>> entry: headerFields.entrySet()){
                    List<String> list=new ArrayList<>();
                    list.addAll(entry.getValue());
                    if(entry.getKey()!=null)
                    headers.put(entry.getKey().toLowerCase(),list);
                }
            }
            builder.setHeaders(headers);




            response=builder.build();

            // Only a 200 gets a body stream; every other status, 304 included, leaves the stream
            // null, so isSuccessful is false and policy 1 falls back to a cached entry when there
            // is one.
            if(response.getStatusCode()==HttpURLConnection.HTTP_OK) {
                //add gzip decompression here
                InputStream inputStream = NetUtils.isGzipped(connection) ? new GZIPInputStream(connection.getInputStream()):connection.getInputStream();
                response=response.toBuilder().setStream(inputStream).build();

                //do some processing after request success
                synchronized (listeners){
                    for(CacheListener listener:listeners){
                        response=listener.onResponse(response,callerContext);
                    }
                }

                //update timestamp
                response=response.toBuilder().setTimestamp(System.currentTimeMillis()).build();

                // Policy 3 responses are never stored, nor is one a listener left without a
                // stream; otherwise the caller reads the bytes CacheStore.write returns instead of
                // the connection stream.
                if(request.getPolicy()!=3 && response.isSuccessful()){
                    byte[] serialized=serialize(response);
                    response=response.toBuilder().setStream(new ByteArrayInputStream(serialized)).build();
                }
            }


        }catch (Exception e){
            // The builder still holds any status code and headers set before the failure but never
            // a stream, so this result always reports isSuccessful false, even when the failure
            // came after a 200.
            builder.setException(e);
            response=builder.build();
        }
        return response;
    }

    /**
     * Loads the stored entry if hasCachedEntry has not. A network response passes only its status
     * code, e.g. a 304 or 500 over the stored body, and that code stays in cachedResponse; the
     * message always becomes this request's tag.
     */
    @Override
    protected Response updateCached(Response response) {
        if(cachedResponse==null) {
            cachedResponse = CacheStore.getInstance(callerContext).read(cacheKey);
        }
        if(response!=null){
            cachedResponse=cachedResponse.toBuilder().setStatusCode(response.getStatusCode()).build();
        }

        return cachedResponse.toBuilder().setMessage(request.getTag()).build();
    }

    @Override
    protected boolean hasCachedEntry() {
        cachedResponse = CacheStore.getInstance(callerContext).read(cacheKey);
        return cachedResponse.isSuccessful();
    }

    /**
     * Never allows stale use, so policies 2 and 5 always revalidate an existing entry with a
     * conditional request.
     */
    @Override
    protected boolean supportsStale() {
        return false;
    }

    @Override
    protected byte[] serialize(Response response) {
        return CacheStore.getInstance(callerContext).write(response);
    }

    /**
     * An ETag wins: If-Modified-Since is sent only when the stored entry has a Last-Modified value
     * and no ETag.
     */
    @Override
    protected Response fetchConditional() {

        if(cachedResponse==null){
            cachedResponse=CacheStore.getInstance(callerContext).read(cacheKey);
        }

        String eTag=getHeaderValue(cachedResponse.getHeaders(),CacheHeader.ETAG);
        String lastModifiedAt=getHeaderValue(cachedResponse.getHeaders(),CacheHeader.LAST_MODIFIED);
        Response response;

        //The response does not check for cache-control headers at all
        //without an etag or last-modified value a plain request is made

        if(eTag==null&& lastModifiedAt==null){
            response=doRequest();
        }
        else {
            // The request's own map is modified in place, so the caller's header map, which
            // RequestBuilder keeps by reference, gains the validator too.
            Map<String, String> headers = request.getHeaders();
            headers = headers == null ? new HashMap<String, String>() : headers;

            if (eTag != null) {
                headers.put("If-None-Match", eTag);
            } else {
                headers.put("If-Modified-Since", lastModifiedAt);
            }

            request = request.toBuilder().setHeaders(headers).build();
            response = doRequest();
        }
        return response;

    }

    @Override
    protected Response fetchFromNetwork() {
        return doRequest();
    }


}
