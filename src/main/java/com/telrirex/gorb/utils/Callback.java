package com.telrirex.gorb.utils;

/**
 * Callback with no result, called when work finishes.
 */
public interface Callback {

    void onComplete();
}
