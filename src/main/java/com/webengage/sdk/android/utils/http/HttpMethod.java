package com.webengage.sdk.android.utils.http;

public enum HttpMethod {
    GET,
    POST
}
