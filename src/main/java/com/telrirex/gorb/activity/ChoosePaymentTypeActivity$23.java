package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

/**
 * Network callback for the cash-on-delivery order; both paths hop to the UI thread before touching
 * views.
 */
final class ChoosePaymentTypeActivity$23 implements ResponseCallback {
   final ChoosePaymentTypeActivity activity;

   ChoosePaymentTypeActivity$23(ChoosePaymentTypeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      this.activity.runOnUiThread(new ChoosePaymentTypeActivity$23$2(this, message));
   }

   @Override
   public final void onResponse(String responseBody, String statusCode) {
      this.activity.runOnUiThread(new ChoosePaymentTypeActivity$23$1(this, responseBody, statusCode));
   }
}
