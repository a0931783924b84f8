/*
 * Animation that shrinks a view's layout height from targetHeight toward zero, then hides the
 * view.
 */
package com.telrirex.gorb.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
    final View view;
    final int targetHeight;

    CollapseAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        // At the last frame the view is set GONE rather than given height zero. Earlier frames
        // scale linearly: with a target of 200 at time 0.25, the height is 200 - 50 = 150.
        if (interpolatedTime == 1f) {
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
