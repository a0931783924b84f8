/*
 * A RelativeLayout that can force its own measured size to a fixed width-to-height ratio. The
 * constructor reads ratio, on/off flag and dominant side once from XML, with defaults 1.0, off and
 * 0. onMeasure lets RelativeLayout do its normal pass and then, when enabled, replaces the
 * layout's size by keeping one side and deriving the other. The setters store the new value and
 * request a new layout pass.
 */
package com.telrirex.gorb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telrirex.gorb.R;

public class AspectRatioRelativeLayout extends RelativeLayout {
    private float aspectRatio;
    private boolean aspectRatioEnabled;
    private int dominantMeasurement;

    public AspectRatioRelativeLayout(Context context) {
        this(context, null);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        this.aspectRatio = a.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 1.0f);
        this.aspectRatioEnabled = a.getBoolean(R.styleable.AspectRatioImageView_aspectRatioEnabled, false);
        this.dominantMeasurement = a.getInt(R.styleable.AspectRatioImageView_dominantMeasurement, 0);
        a.recycle();
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    public boolean getAspectRatioEnabled() {
        return this.aspectRatioEnabled;
    }

    public int getDominantMeasurement() {
        return this.dominantMeasurement;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        // Super runs first so the children are measured normally; only the layout's own size is
        // overwritten afterwards, and the children keep the sizes from this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.aspectRatioEnabled) {
            switch (this.dominantMeasurement) {
                // Mode 0 keeps the width: width 300 with ratio 1.5 gives height 200, and the int
                // cast truncates any fraction.
                case 0:
                    width = getMeasuredWidth();
                    height = (int) (((float) width) / this.aspectRatio);
                    break;
                // Mode 1 keeps the height: height 200 with ratio 1.5 gives width 300.
                case 1:
                    height = getMeasuredHeight();
                    width = (int) (((float) height) * this.aspectRatio);
                    break;
                default:
                    throw new IllegalStateException("Unknown measurement with ID " + this.dominantMeasurement);
            }
            setMeasuredDimension(width, height);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // The ratio only affects onMeasure while the feature is enabled, so a relayout is skipped
        // otherwise.
        if (this.aspectRatioEnabled) {
            requestLayout();
        }
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setDominantMeasurement(int measurement) {
        // Only 0 and 1 match a case in onMeasure. The value from XML is not checked in the
        // constructor, so any other value there ends in the IllegalStateException during measure.
        if (measurement == 1 || measurement == 0) {
            this.dominantMeasurement = measurement;
            requestLayout();
            return;
        }
        throw new IllegalArgumentException("Invalid measurement type.");
    }
}
