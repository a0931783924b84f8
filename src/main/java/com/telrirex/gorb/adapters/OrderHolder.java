/*
 * Caches the views of one past-order row so PastOrdersAdapter looks them up once and reuses them
 * through the tag.
 */
package com.telrirex.gorb.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OrderHolder {
    TextView orderIdView;
    TextView priceView;
    TextView dishesView;
    TextView addressView;
    ImageView callIcon;
    LinearLayout detailsLayout;
    TextView statusView;

    OrderHolder() {
    }
}
