package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

/**
 * Callback for the payment-status submission; the error message is dropped because the retry path
 * ignores it.
 */
final class ChoosePaymentTypeActivity$27 implements ResponseCallback {
   final ChoosePaymentTypeActivity activity;

   ChoosePaymentTypeActivity$27(ChoosePaymentTypeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      this.activity.runOnUiThread(new ChoosePaymentTypeActivity$27$2(this));
   }

   @Override
   public final void onResponse(String responseBody, String statusCode) {
      this.activity.runOnUiThread(new ChoosePaymentTypeActivity$27$1(this, responseBody, statusCode));
   }
}
