/*
 * Animation that grows a view's layout height from zero toward targetHeight and ends at
 * wrap_content.
 */
package com.telrirex.gorb.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
        final View view;
        final int targetHeight;

        ExpandAnimation(View view, int targetHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            // The last frame switches to WRAP_CONTENT, so the view settles at its measured size
            // rather than at targetHeight. Before that the height scales linearly: a target of 200
            // at time 0.5 gives 100.
            int height = interpolatedTime == 1f
                    ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : (int)(targetHeight * interpolatedTime);
            view.getLayoutParams().height = height;
            view.requestLayout();
        }

        @Override
        public final boolean willChangeBounds() {
            return true;
        }
    }
