package com.webengage.sdk.android.utils.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the caching policies; execute() picks a path by the request's policy number and leaves
 * cache lookup and network fetching to subclasses.
 */
public abstract class CacheStrategy {
    /**
     * Shared by every strategy and by Request; all reads and writes lock on this list itself.
     */
    public static final List<CacheListener> listeners=new ArrayList<CacheListener>();
    protected Context context;
    protected Request request;

    public CacheStrategy(Context context, Request request) {
        // Only the application context is kept, so a strategy does not hold on to an activity.
        this.context=context.getApplicationContext();
        this.request=request;
    }

    public static void addListener(CacheListener listener){
        synchronized (listeners){
            listeners.add(listener);
        }
    }

    protected Response execute(){
        Response response=null;

        try {
            // A policy number with no case leaves the response null.
            switch (request.getPolicy()) {
                case 1: // network, falling back to the cached entry on failure

                    response = fetchFromNetwork();

                    // On a network failure the cached entry is returned, carrying the failed
                    // call's status code; without one the failed call is returned as is.
                    if (!response.isSuccessful() && hasCachedEntry()) {
                        response = updateCached(response);
                    }
                    break;

                case 3: // network only

                    response = fetchFromNetwork();
                    break;

                case 4: // cached entry only

                    response = updateCached(null);
                    break;

                case 2:

                    // With a cached entry, a stale copy is served directly when allowed; otherwise
                    // the server is asked conditionally.
                    if (hasCachedEntry()) {
                        if (supportsStale()) {
                            response = updateCached(null);
                        } else {
                            //conditional get
                            response = fetchConditional();
                            if (!response.isSuccessful()) {
                                response = updateCached(response);

                            } else if (!response.isValid()) {
                                response = updateCached(response);
                            }
                        }

                    } else {
                        response = fetchFromNetwork();

                    }

                    break;

                case 6:

                    if (hasCachedEntry()) {
                        //immediately return cached
                        response = updateCached(null);

                    } else {
                        response = fetchFromNetwork();

                    }

                    break;

                case 5:

                    if (hasCachedEntry()) {

                        if (supportsStale()) {
                            response = updateCached(null);
                        } else {
                            //conditional get
                            response = fetchConditional();

                            // Only a 304 falls back to the cache; a failed conditional call is
                            // returned as is.
                            if (!response.isValid()) {
                                response = updateCached(response);
                            }
                        }

                    } else {
                        response = fetchFromNetwork();

                    }
                    break;
            }
        }
        catch (Exception e){
            response = null;
        }
        return response;
    }
    abstract boolean hasCachedEntry();

    abstract Response updateCached(Response response);

    abstract boolean supportsStale();

    abstract Response fetchConditional();

    abstract Response fetchFromNetwork();

    abstract byte[] serialize(Response response);

}
