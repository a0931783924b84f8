/*
 * Confirmation handler that removes one dish from the cart. It first drops any typed coupon and
 * resets the coupon controls, then resets the dish's quantity and slot, removes it from both cart
 * collections and logs the removal. An emptied cart clears the session and ends the screen;
 * otherwise the rows and totals are redrawn. The cart is saved in both cases.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.CartUtils;

import java.util.HashMap;
import java.util.Map;

final class CartRemoveDishListener implements DialogInterface.OnClickListener {
  final CartViewActivity activity;
  final Dish dish;
  final int position;

  CartRemoveDishListener(CartViewActivity activity, Dish dish, int position) {
    this.activity = activity;
    this.dish = dish;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Clearing both CartUtils coupon fields and restoring the "Apply" label means the next coupon
    // click applies a code instead of removing one.
    if (this.activity.couponEditText.getText().toString().length() > 0) {
      this.activity.couponEditText.setEnabled(true);
      this.activity.couponEditText.setText("");
      CartUtils.setCoupon(null);
      CartUtils.setCouponCode(null);
      this.activity.discountLayout.setVisibility(View.GONE);
      this.activity.applyCouponText.setText("Apply");
      this.activity.applyCouponText.setTextColor(Color.BLACK);
      this.activity.couponEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
    this.dish.setDishQuantity(1);
    this.dish.setSelected_slot(null);
    // The map is keyed by dish id and the list by row position, so the dish must leave both for
    // the row listeners' indexes to match the list again.
    this.activity.cartDishes.remove(this.dish.getDish_id());
    this.activity.cartDishList.remove(this.position);
    AnalyticsTracker.sendEvent("Cart Summary", "Removed Item", this.dish.getDish_title());
    final Map<String, String> properties = new HashMap<String, String>();
    properties.put("Source", "Cart Summary");
    Analytics.trackEvent("Removed Item from Cart", properties);
    if (this.activity.cartDishes.size() == 0) {
      AnalyticsTracker.sendEvent("Cart Summary", "Cart Abandoned", "Cart Abandoned");
      Analytics.trackEvent("Cart Removed");
      AppUtils.clearSession();
      this.activity.finish();
    } else {
      this.activity.renderCartItems();
      this.activity.refreshTotals();
    }
    this.activity.saveCart();
  }
}
