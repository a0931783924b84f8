/*
 * Layout params for FlowLayout with a fixed spacing of 1 on both axes, which FlowLayout adds to
 * pixel positions; the default constructor also sets width and height to 0.
 */
package com.telrirex.gorb.widget;

import android.view.ViewGroup;

public final class FlowLayoutParams extends ViewGroup.LayoutParams {
    public final int horizontalSpacing;
    public final int verticalSpacing;

    public FlowLayoutParams() {
        super(0, 0);
        this.horizontalSpacing = 1;
        this.verticalSpacing = 1;
    }

    public FlowLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        this.horizontalSpacing = 1;
        this.verticalSpacing = 1;
    }
}
