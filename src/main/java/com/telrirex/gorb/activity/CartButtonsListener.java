/*
 * Routes clicks from the cart screen's back, coupon and checkout controls to the owning
 * CartViewActivity by comparing the clicked view's id with each control in turn. The coupon
 * control either removes the applied coupon, rejects an empty code, applies the code or asks for
 * login. Checkout requires login, a non-empty cart and a delivery slot on every dish before it
 * hands off to the activity.
 */
package com.telrirex.gorb.activity;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.entities.Dish;
import com.telrirex.gorb.entities.HCDishes;
import com.telrirex.gorb.utils.AppUtils;

import java.util.Map;

final class CartButtonsListener implements View.OnClickListener {
  final CartViewActivity activity;

  CartButtonsListener(CartViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (view.getId() == this.activity.backButton.getId()) {
      this.activity.goBack();
    }
    if (view.getId() == this.activity.applyCouponText.getId()) {
      AppUtils.toggleKeyboard(this.activity);
      String couponCode = this.activity.couponEditText.getText().toString();
      this.activity.session.refresh();
      // The control's label decides the mode: while it reads "Remove", the typed code is ignored
      // and coupon removal is confirmed instead.
      if (this.activity.applyCouponText.getText().toString().equals("Remove")) {
        CartViewActivity.confirmRemoveCoupon(this.activity);
      } else if (couponCode.equals("")) {
        Toast.makeText(CartViewActivity.appContext, this.activity.getResources().getString(R.string.enter_valid_coupon), Toast.LENGTH_LONG).show();
      } else if (this.activity.session.isLoggedIn()) {
        this.activity.applyCoupon();
      } else {
        this.activity.showLoginDialog("CART_PAGE");
      }
    }
    if (view.getId() == this.activity.checkoutButton.getId()) {
      if (this.activity.session.isLoggedIn()) {
        boolean checkSlotSelected = true;
        // Stops at the first dish whose selected slot is empty, so the flag stays true only when
        // every dish has one; an empty cart also leaves it true, which is why the size check comes
        // first below.
        for(Map.Entry<String, HCDishes> entry: this.activity.cartDishes.entrySet()) {
          Dish dish = entry.getValue().getDish_details();
          checkSlotSelected = !AppUtils.isEmpty(dish.getSelected_slot());
          if(!checkSlotSelected){
            break;
          }
        }
        if (this.activity.cartDishes.size() == 0) {
          Toast.makeText(this.activity, "Please Select some items to proceed", Toast.LENGTH_LONG).show();
        } else if (!checkSlotSelected) {
          // Stays set on the activity until a later checkout passes the slot check and clears it.
          this.activity.highlightMissingSlots = true;
          Toast.makeText(this.activity, this.activity.getResources().getString(R.string.slot_not_selected), Toast.LENGTH_LONG).show();
          this.activity.commonSlotText.setTextColor(this.activity.getResources().getColor(R.color.color_red));
          this.activity.commonSlotText.setText(Html.fromHtml(String.format(this.activity.boldFormat, this.activity.getResources().getString(R.string.select_slot_for_order))));
          AnalyticsTracker.sendEvent("Cart Summary", "Proceeded with Checkout", "Slot Not Selected");
        } else {
          this.activity.highlightMissingSlots = false;
          this.activity.proceedToCheckout();
        }
      } else {
        this.activity.showLoginDialog("CHOOSE_ADDRESS_PAGE");
      }
    }
  }
}
