/*
 * Callback that receives the CustomizeScrollView that scrolled.
 */
package com.telrirex.gorb.utils;

public interface ScrollListener 
{
    void onScrolled(CustomizeScrollView scrollView);
}
