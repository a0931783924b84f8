/*
 * Opens the slot picker when the slot control is tapped, but only if the cart has dishes and slot
 * capacities are loaded; otherwise the tap does nothing.
 */
package com.telrirex.gorb.activity;

import android.view.View;

import com.telrirex.gorb.analytics.AnalyticsTracker;

final class CartSelectSlotListener implements View.OnClickListener {
    final CartViewActivity cartActivity;

    CartSelectSlotListener(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (cartActivity.cartDishList != null && cartActivity.cartDishList.size() > 0 && cartActivity.slotCapacities != null) {
            // The analytics event is sent only when the picker is actually shown.
            AnalyticsTracker.sendEvent("Cart Summary", "Access Slot Selection", "Access Slot Selection");
            CartViewActivity.showSlotPicker(cartActivity, CartViewActivity.formatSlotsFor(cartActivity, cartActivity.slotCapacities));
        }
    }
}
