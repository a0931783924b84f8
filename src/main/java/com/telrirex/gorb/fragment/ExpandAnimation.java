/*
 * Expands a LinearLayout child over 300 ms by making it visible, scaling it vertically from zero
 * to full height and growing its bottom margin back to zero, so the views below are pushed down.
 * The margin is recomputed and the parent relaid out on every frame, including the last.
 */
package com.telrirex.gorb.fragment;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class ExpandAnimation extends ScaleAnimation {
    private View target;
    private int endMargin;
    private boolean hideOnEnd = false;
    private LinearLayout.LayoutParams layoutParams;
    private int startMargin;
    final PopularDishesFragment fragment;

    ExpandAnimation(PopularDishesFragment fragment, View view) {
        super(1.0f, 1.0f, 0.0f, 1.0f);
        this.fragment = fragment;
        setDuration(300);
        this.target = view;
        this.hideOnEnd = true;
        this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        this.target.setVisibility(View.VISIBLE);
        // The height is read after the view is made visible. For example, a height of 200 at
        // interpolatedTime 0.25 gives (int)(200 × 0.25) − 200 = −150.
        int height = this.target.getHeight();
        this.startMargin = 0;
        this.endMargin = height;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // slides the view in by moving its bottom margin from -height to 0
        this.layoutParams.setMargins(this.layoutParams.leftMargin, this.layoutParams.topMargin, this.layoutParams.rightMargin, ((int) ((this.endMargin - this.startMargin) * interpolatedTime)) - this.endMargin);
        this.target.getParent().requestLayout();
    }
}
