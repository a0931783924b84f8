package com.telrirex.gorb.widget;

/**
 * An empty interface with no methods; it only tags implementing types.
 */
public interface WidgetMarker {
}
