/*
 * Row remove button handler that defers to the activity's removal confirmation for the captured
 * dish and list position, the same path a decrement to zero takes.
 */
package com.telrirex.gorb.activity;

import android.view.View;

import com.telrirex.gorb.entities.Dish;

final class CartRemoveButtonListener implements View.OnClickListener {
  final CartViewActivity activity;
  final Dish dish;
  final int position;

  CartRemoveButtonListener(CartViewActivity activity, Dish dish, int position) {
    this.activity = activity;
    this.dish = dish;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    this.activity.confirmRemoveDish(this.dish, this.position);
  }
}
