/*
 * Slot row click handler that reads the row's entry from cartDishList and records a slot-selection
 * analytics event without changing any state.
 */
package com.telrirex.gorb.activity;

import android.view.View;

import com.telrirex.gorb.analytics.AnalyticsTracker;

final class CartRowSlotListener implements View.OnClickListener {
  final CartViewActivity activity;
  final int position;

  CartRowSlotListener(CartViewActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    this.activity.cartDishList.get(this.position);
    AnalyticsTracker.sendEvent("Cart Summary", "Access Slot Selection", "Access Slot Selection");
  }
}
