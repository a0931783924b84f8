/*
 * Dialog button handler for a failed coupon: it shows the given referral on the cart, then
 * recomputes the totals and records the failure with both analytics trackers.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;

import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.entities.refferal.Referral;
import com.telrirex.gorb.utils.Analytics;

final class CartCouponErrorListener implements DialogInterface.OnClickListener {
  final CartViewActivity activity;
  final Referral referral;

  CartCouponErrorListener(CartViewActivity activity, Referral referral) {
    this.activity = activity;
    this.referral = referral;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.activity.showReferral(this.referral);
    this.activity.refreshTotals();
    AnalyticsTracker.sendEvent("Promo Code", "Applied Promo Code Failed", "Applied Promo Code Failed");
    Analytics.trackEvent("Promo Code Failed");
  }
}
