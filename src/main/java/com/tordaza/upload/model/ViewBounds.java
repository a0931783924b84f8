package com.tordaza.upload.model;

import android.graphics.Rect;
import android.view.View;

/**
 * Holds a view together with its rectangle; both fields are public and mutable.
 */
public final class ViewBounds {
    public Rect rect;
    public View view;

    public ViewBounds(Rect rect, View view) {
        this.rect = rect;
        this.view = view;
    }
}
