package com.telrirex.gorb.utils;

/**
 * Callback with no result, called when work finishes; a page of today's menu is also told to load
 * its content again (Populate).
 */
public interface Callback {

    default void onComplete() {
    }

    default void Populate() {
    }
}
