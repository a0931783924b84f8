/*
 * Selects which cached response header HttpFetch.getHeaderValue returns.
 */
package com.webengage.sdk.android.utils.http;

enum CacheHeader {
    MAX_AGE,
    LAST_MODIFIED,
    ETAG,
    EXPIRES,
    CACHE_CONTROL,
}
