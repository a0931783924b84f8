/*
 * ScrollView that reports each scroll position change to one optional listener, passing itself
 * rather than the offsets.
 */
package com.telrirex.gorb.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomizeScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public CustomizeScrollView(Context context) {
        super(context);
    }

    public CustomizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is told before the superclass handles the change; with no listener set,
        // scrolling works as in a plain ScrollView.
        if (scrollListener != null) {
            scrollListener.onScrolled(this);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
