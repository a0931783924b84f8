/*
 * Holds the views of one kitchen dish row so KitchenDishAdapter finds them once per inflated row
 * and reuses them through the row's tag.
 */
package com.telrirex.gorb.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class KitchenItemHolder {
    ImageView dishImage;
    ImageView dishTypeIcon;
    TextView titleView;
    TextView descriptionView;
    TextView quantityView;
    TextView courseView;
    TextView pickupTimeView;
    TextView zoneView;
    Button acceptButton;

    KitchenItemHolder() {
    }
}
