/*
 * Dialog button handler that selects the first available slot, but only once slot capacities have
 * been loaded and are non-empty.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class CartSlotMessageListener implements DialogInterface.OnClickListener {
  final CartViewActivity activity;

  CartSlotMessageListener(CartViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (this.activity.slotCapacities != null && this.activity.slotCapacities.size() > 0) {
      this.activity.selectFirstAvailableSlot();
    }
  }
}
