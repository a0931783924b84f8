/*
 * Handles the plus button on one cart row. It raises the dish's quantity by one only while the new
 * count stays within the dish's available quantity, then updates the row's quantity and price
 * views, refreshes the totals and saves the cart. If the limit would be exceeded, it shows a short
 * toast and changes nothing. Both branches run the same steps and differ only in calling
 * saveCartForCoupon when the coupon field holds text and saveCart otherwise.
 */
package com.telrirex.gorb.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.utils.AppUtils;

final class CartPlusButtonListener implements View.OnClickListener {
  final CartViewActivity activity;
  final int position;
  final TextView priceView;
  final TextView quantityView;

  /**
   * The arguments come quantity view first and price view second, the reverse of the minus-button
   * listener's constructor.
   */
  CartPlusButtonListener(CartViewActivity activity, int position, TextView quantityView, TextView priceView) {
    this.activity = activity;
    this.position = position;
    this.quantityView = quantityView;
    this.priceView = priceView;
  }

  @Override
  public final void onClick(View view) {
    // The limit starts at 0, so a dish with a null or empty available quantity can't be increased
    // from any quantity of zero or more.
    int maxQuantity = 0;
    int newQuantity = 0;
    // With a coupon typed in, the cart save that re-applies it runs after a successful increment,
    // so it carries the new quantity.
    if (this.activity.couponEditText.getText().toString().length() > 0) {
      final Dish dish = this.activity.cartDishList.get(this.position).getDish_details();
      newQuantity = dish.getDishQuantity() + 1;
      if (dish.getDish_available_quantity() != null && !dish.getDish_available_quantity().equalsIgnoreCase("")) {
        // A non-numeric available quantity leaves the limit at 0, so the increment is refused.
        maxQuantity = AppUtils.parseMaxQuantity(dish.getDish_available_quantity(), 0);
      }
      System.out.println("maxQuantity::::::: " + maxQuantity);
      System.out.println("tempQuan:::::::::: " + newQuantity);
      // Example: with a parsed limit of 3 and a current quantity of 2, newQuantity is 3 and is
      // accepted; the next click gives 4 and shows the limit toast.
      if (newQuantity <= maxQuantity) {
        dish.setDishQuantity(newQuantity);
        this.quantityView.setText(String.valueOf(newQuantity));
        double price = Double.valueOf(dish.getDish_price()).doubleValue() * newQuantity;
        this.priceView.setText(this.activity.getResources().getString(R.string.rs) + AppUtils.roundToIntString(String.valueOf(price)));
        this.activity.refreshTotals();
        this.activity.saveCartForCoupon();
        AnalyticsTracker.sendEvent("Cart Summary", "Increased Item Quantity", "Increased Item Quantity");
      } else {
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.msg_maximum_limit_reached), Toast.LENGTH_SHORT).show();
      }
    } else {
      final Dish dish = this.activity.cartDishList.get(this.position).getDish_details();
      newQuantity = dish.getDishQuantity() + 1;
      if (dish.getDish_available_quantity() != null && !dish.getDish_available_quantity().equalsIgnoreCase("")) {
        maxQuantity = AppUtils.parseMaxQuantity(dish.getDish_available_quantity(), 0);
      }
      System.out.println("maxQuantity::::::: " + maxQuantity);
      System.out.println("tempQuan:::::::::: " + newQuantity);
      // Without a coupon, the cart is saved only after a successful increment.
      if (newQuantity <= maxQuantity) {
        dish.setDishQuantity(newQuantity);
        this.quantityView.setText(String.valueOf(newQuantity));
        double price = Double.valueOf(dish.getDish_price()).doubleValue() * newQuantity;
        this.priceView.setText(this.activity.getResources().getString(R.string.rs) + AppUtils.roundToIntString(String.valueOf(price)));
        this.activity.refreshTotals();
        this.activity.saveCart();
        AnalyticsTracker.sendEvent("Cart Summary", "Increased Item Quantity", "Increased Item Quantity");
      } else {
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.msg_maximum_limit_reached), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
