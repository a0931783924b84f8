/*
 * Collapses a LinearLayout child over 300 ms. It scales the view vertically to zero while pushing
 * its bottom margin negative, so the views below move up, and then sets the view GONE on the last
 * frame. When the collapsed view is the fragment's cuisine content layout, it also rebuilds the
 * fragment's selected-cuisine summary from the fragment's option and name lists.
 */
package com.telrirex.gorb.fragment;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class CollapseAnimation extends ScaleAnimation {
    private View target;
    private int endMargin;
    private boolean hideOnEnd = false;
    private LinearLayout.LayoutParams layoutParams;
    private int startMargin;
    final PopularDishesFragment fragment;

    CollapseAnimation(PopularDishesFragment fragment, View view) {
        super(1.0f, 1.0f, 1.0f, 0.0f);
        this.fragment = fragment;
        setDuration(300);
        this.target = view;
        this.hideOnEnd = true;
        this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The height is read once, so the view must already be laid out. For example, a height of
        // 200 and a bottom margin of 10 give startMargin 10 and endMargin -210.
        int measuredHeight = this.target.getHeight();
        // slides the view up by moving its bottom margin below its own height
        this.startMargin = ((int) (1.0f * ((float) measuredHeight))) + this.layoutParams.bottomMargin - measuredHeight;
        this.endMargin = ((int) (0.0f - ((0.0f * ((float) measuredHeight)) + ((float) this.layoutParams.bottomMargin)))) - measuredHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // At interpolatedTime==1 the margin is no longer updated; the view is only hidden.
        if (interpolatedTime < 1.0f) {
            // With that example, interpolatedTime 0.5 gives 10 + (int)(-220 × 0.5) = -100.
            int bottomMargin = this.startMargin + ((int) ((this.endMargin - this.startMargin) * interpolatedTime));
            this.layoutParams.setMargins(this.layoutParams.leftMargin, this.layoutParams.topMargin, this.layoutParams.rightMargin, bottomMargin);
            // Relaying out the parent applies the new margin on each frame.
            this.target.getParent().requestLayout();
        } else if (this.hideOnEnd) {
            this.target.setVisibility(View.GONE);
            // once the cuisine list is collapsed, show the selected cuisines as a comma-separated summary
            if (this.target == this.fragment.cuisineContentLayout) {
                String summary = "";
                // cuisineViews and cuisineList are matched by index, so selected names A and C
                // give "A,C".
                for (int i = 0; i < this.fragment.cuisineViews.size(); i++) {
                    if (this.fragment.cuisineViews.get(i).selected) {
                        if (summary.equals("")) {
                            summary = summary + this.fragment.cuisineList.get(i);
                        } else {
                            summary = summary + "," + this.fragment.cuisineList.get(i);
                        }
                    }
                    this.fragment.selectedCuisineText.setText(summary);
                }
            }
        }
    }
}
