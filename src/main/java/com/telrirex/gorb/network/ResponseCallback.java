package com.telrirex.gorb.network;

/**
 * Answer of an {@link HttpRequestTask}: the body and its JSON "status", or an error message.
 */
public interface ResponseCallback {

    void onResponse(String json, String status);

    void onError(String message);
}
