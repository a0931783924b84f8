/*
 * Handles the minus button on one cart row by lowering the dish's quantity by one, or by asking to
 * remove the dish when the count would reach zero. On a decrement it recomputes the row price from
 * the unit price, updates the row views and totals, stores the dish back in its list entry and
 * saves the cart. The two branches differ only in the save call.
 */
package com.telrirex.gorb.activity;

import android.view.View;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.utils.AppUtils;

final class CartMinusButtonListener implements View.OnClickListener {
  final CartViewActivity activity;
  /**
   * Index into cartDishList, captured at construction and used unchanged on every click.
   */
  final int position;
  final TextView priceView;
  final TextView quantityView;

  CartMinusButtonListener(CartViewActivity activity, int position, TextView priceView, TextView quantityView) {
    this.activity = activity;
    this.position = position;
    this.priceView = priceView;
    this.quantityView = quantityView;
  }

  @Override
  public final void onClick(View view) {
    if (this.activity.couponEditText.getText().toString().length() > 0) {
      HCDishes hCDishes = this.activity.cartDishList.get(this.position);
      Dish dish = hCDishes.getDish_details();
      int newQuantity = dish.getDishQuantity() - 1;
      // From a quantity of 1 this reaches 0, so the last unit goes through the removal
      // confirmation instead of being decremented.
      if (newQuantity <= 0) {
        this.activity.confirmRemoveDish(dish, this.position);
      } else {
        // The row total is the unit price times the new count; for example, a price string "120.5"
        // with quantity 2 gives 241.0, which is shown through roundToIntString after the currency
        // symbol.
        double total = Double.valueOf(dish.getDish_price()).doubleValue() * newQuantity;
        this.priceView.setText(this.activity.getResources().getString(R.string.rs) + AppUtils.roundToIntString(String.valueOf(total)));
        dish.setDishQuantity(newQuantity);
        dish.setDishTotalCost(total);
        this.quantityView.setText(String.valueOf(newQuantity));
        this.activity.refreshTotals();
        hCDishes.setDish_details(dish);
        // A coupon in the field selects the cart save that re-applies it, and otherwise the cart is
        // saved.
        this.activity.saveCartForCoupon();
        AnalyticsTracker.sendEvent("Cart Summary", "Decreased Item Quantity", "Decreased Item Quantity");
      }
    } else {
      HCDishes hCDishes = this.activity.cartDishList.get(this.position);
      Dish dish = hCDishes.getDish_details();
      int newQuantity = dish.getDishQuantity() - 1;
      if (newQuantity <= 0) {
        this.activity.confirmRemoveDish(dish, this.position);
      } else {
        double total = Double.valueOf(dish.getDish_price()).doubleValue() * newQuantity;
        this.priceView.setText(this.activity.getResources().getString(R.string.rs) + AppUtils.roundToIntString(String.valueOf(total)));
        dish.setDishQuantity(newQuantity);
        dish.setDishTotalCost(total);
        this.quantityView.setText(String.valueOf(newQuantity));
        this.activity.refreshTotals();
        hCDishes.setDish_details(dish);
        this.activity.saveCart();
        AnalyticsTracker.sendEvent("Cart Summary", "Decreased Item Quantity", "Decreased Item Quantity");
      }
    }
  }
}
