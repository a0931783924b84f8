/*
 * Close button handler for the slot dialog; the null check makes a click harmless when no slot
 * dialog is set.
 */
package com.telrirex.gorb.activity;

import android.view.View;

final class CartSlotDialogCloseListener implements View.OnClickListener {
  final CartViewActivity activity;

  CartSlotDialogCloseListener(CartViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (this.activity.slotDialog != null) {
      this.activity.slotDialog.dismiss();
    }
  }
}
