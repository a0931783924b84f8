/*
 * Dialog button handler that closes the dialog, reports a full slot capacity, clears the stored
 * session and finishes the cart screen.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;

import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.Analytics;

final class CartErrorDialogListener implements DialogInterface.OnClickListener {
  final CartViewActivity activity;
  /**
   * The only constructor sets this to 1, so the capacity events are sent on every click.
   */
  final int showAlertFlag;

  CartErrorDialogListener(CartViewActivity activity) {
    this.activity = activity;
    this.showAlertFlag = 1;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (this.showAlertFlag == 1) {
      AnalyticsTracker.sendEvent("Cart Summary", "Slot Capacity Full", "Slot Capacity Full");
      Analytics.trackEvent("Slot Capacity Full");
    }
    AppUtils.clearSession();
    this.activity.finish();
  }
}
