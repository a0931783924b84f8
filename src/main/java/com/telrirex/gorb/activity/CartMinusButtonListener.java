package com.telrirex.gorb.activity;

import android.view.View;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.utils.AppUtils;

/**
 * Decrement handler for a cart row. Note that the constructor binds the price view first, the
 * reverse of the increment handler.
 */
final class CartMinusButtonListener implements View.OnClickListener {
  final CartViewActivity activity;
  final int position;
  final TextView priceView;
  final TextView quantityView;

  CartMinusButtonListener(CartViewActivity activity, int position, TextView textView, TextView textView1) {
    this.activity = activity;
    this.position = position;
    this.priceView = textView;
    this.quantityView = textView1;
  }

  @Override
  public final void onClick(View view) {
    if (this.activity.couponEditText.getText().toString().length() > 0) {
      HCDishes hCDishes = this.activity.cartDishList.get(this.position);
      Dish lDish = hCDishes.getDish_details();
      int tempQuan = lDish.getDishQuantity() - 1;
      // Going to zero or below does not set the quantity. It asks to remove the dish, leaving the
      // current quantity unchanged if the user cancels.
      if (tempQuan <= 0) {
        this.activity.confirmRemoveDish(lDish, this.position);
      } else {
        // For example, a unit price of 45.5 at quantity 2 gives a total of 91.0. The total is also
        // stored on the dish, which the increment path does not do.
        double total = Double.valueOf(lDish.getDish_price()).doubleValue() * tempQuan;
        this.priceView.setText(this.activity.getResources().getString(R.string.rs) + AppUtils.roundToIntString(String.valueOf(total)));
        lDish.setDishQuantity(tempQuan);
        lDish.setDishTotalCost(total);
        this.quantityView.setText(String.valueOf(tempQuan));
        this.activity.refreshTotals();
        hCDishes.setDish_details(lDish);
        // A coupon in the field selects the pending-order submit, and otherwise the order is
        // submitted.
        this.activity.submitPendingOrder();
        AnalyticsTracker.sendEvent("Cart Summary", "Decreased Item Quantity", "Decreased Item Quantity");
      }
    } else {
      HCDishes hCDishes = this.activity.cartDishList.get(this.position);
      Dish lDish = hCDishes.getDish_details();
      int tempQuan = lDish.getDishQuantity() - 1;
      if (tempQuan <= 0) {
        this.activity.confirmRemoveDish(lDish, this.position);
      } else {
        double total = Double.valueOf(lDish.getDish_price()).doubleValue() * tempQuan;
        this.priceView.setText(this.activity.getResources().getString(R.string.rs) + AppUtils.roundToIntString(String.valueOf(total)));
        lDish.setDishQuantity(tempQuan);
        lDish.setDishTotalCost(total);
        this.quantityView.setText(String.valueOf(tempQuan));
        this.activity.refreshTotals();
        hCDishes.setDish_details(lDish);
        this.activity.submitOrder();
        AnalyticsTracker.sendEvent("Cart Summary", "Decreased Item Quantity", "Decreased Item Quantity");
      }
    }
  }
}
