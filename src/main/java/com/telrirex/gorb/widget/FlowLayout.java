/*
 * A ViewGroup that places its visible children left to right, starts a new row when the next child
 * would overflow the width, and centers each finished row horizontally. onMeasure measures every
 * child, counts rows and stores the tallest child height plus vertical spacing in lineHeight.
 * onLayout reuses those measured sizes and lineHeight as the step between rows, so it depends on a
 * measure pass having run first. Children must carry FlowLayoutParams, since both passes cast to
 * that type.
 */
package com.telrirex.gorb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    /**
     * One row height for every row, written by onMeasure and read by onLayout.
     */
    private int lineHeight;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rejecting other params makes ViewGroup convert them through generateLayoutParams, so the
     * casts to FlowLayoutParams in the passes succeed.
     */
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    protected LayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams();
    }

    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new FlowLayoutParams(p);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This width is the full layout width including padding, unlike the padding-free width
        // used in onMeasure.
        int width = r - l;
        int childCount = getChildCount();
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        // Spacing added after the most recently placed child, kept so the trailing gap can be
        // taken out of the centering offset.
        int lastHSpacing = 0;
        View child = null;
        int rowStart = 0;
        for (int index = 0; index < childCount; index++) {
            child = getChildAt(index);
            // Gone children take no space and do not update the spacing.
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
                // Each child is first placed at the running x; the row is only repositioned when a
                // later child no longer fits. If the very first child is already too wide, the row
                // loop below is empty and only yPos advances, so that child starts on the second
                // row.
                if (xPos + childWidth > width) {
                    // Row is full: lay its children out again, centered horizontally
                    xPos = ((width - xPos) + lastHSpacing) / 2 + getPaddingLeft();
                    int row = rowStart;
                    while (row < index) {
                        View rowChild = getChildAt(row);
                        if (rowChild.getVisibility() != View.GONE) {
                            rowChild.layout(xPos, yPos, rowChild.getMeasuredWidth() + xPos, rowChild.getMeasuredHeight() + yPos);
                            xPos += rowChild.getMeasuredWidth() + ((FlowLayoutParams) rowChild.getLayoutParams()).horizontalSpacing;
                        }
                        row++;
                    }
                    xPos = getPaddingLeft();
                    yPos += this.lineHeight;
                    // The overflowing child opens the next row; rowStart keeps its index for the
                    // next re-layout or the final pass.
                    rowStart = index;
                }
                child.layout(xPos, yPos, xPos + childWidth, yPos + childHeight);
                xPos += lp.horizontalSpacing + childWidth;
                lastHSpacing = lp.horizontalSpacing;
            }
        }
        // True whenever there is at least one child, because rowStart only ever takes an index
        // below childCount. The last row never hits the overflow branch, so it is centered here.
        if (rowStart < childCount) {
            // Center the last row
            xPos = ((width - xPos) + lastHSpacing) / 2 + getPaddingLeft();
            for (int row = rowStart; row < childCount; row++) {
                child = getChildAt(row);
                if (child.getVisibility() != View.GONE) {
                    child.layout(xPos, yPos, xPos + child.getMeasuredWidth(), yPos + child.getMeasuredHeight());
                    xPos += child.getMeasuredWidth() + ((FlowLayoutParams) child.getLayoutParams()).horizontalSpacing;
                }
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width mode would give no width to wrap against. The assert only
        // runs when assertions are enabled.
        assert MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        // Size from the spec minus horizontal padding; it is both the width bound for children and
        // the wrap threshold.
        int width = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()) - getPaddingRight();
        int height = (MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()) - getPaddingBottom();
        int childCount = getChildCount();
        int xPos = getPaddingLeft();
        int rows = 0;
        // Under AT_MOST, children are capped at the available height; otherwise they are measured
        // UNSPECIFIED.
        int spaceHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Reset each pass so the value reflects only the current children.
        this.lineHeight = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
                // A child is never offered more than the available width.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), spaceHeight);
                int childWidth = child.getMeasuredWidth();
                // Taken over all visible children, not per row.
                this.lineHeight = Math.max(this.lineHeight, child.getMeasuredHeight() + lp.verticalSpacing);
                // Same wrap test as in onLayout, so the row count here matches the rows laid out
                // later.
                if (xPos + childWidth > width) {
                    xPos = getPaddingLeft();
                    rows++;
                }
                xPos += lp.horizontalSpacing + childWidth;
            }
        }
        // rows counts wraps, so rows + 1 rows in total: one wrap, lineHeight 30 and top padding 8
        // give 8 + 2 * 30 = 68.
        int wantedHeight = getPaddingTop() + (rows + 1) * this.lineHeight;
        // Whatever the width mode, the measured width is the spec size minus padding.
        int w = width;
        // UNSPECIFIED takes the wanted height, AT_MOST the smaller of wanted and available (68
        // against 50 gives 50), and EXACTLY the spec height minus vertical padding.
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? wantedHeight : MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? wantedHeight < height ? wantedHeight : height : height;
        setMeasuredDimension(w, h);
    }
}
