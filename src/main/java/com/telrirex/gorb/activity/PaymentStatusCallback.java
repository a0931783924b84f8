/*
 * Carries both outcomes of the request whose reply decides order success or failure onto the UI
 * thread. Errors become PaymentStatusErrorRunnable, which drops the message text, and replies
 * become PaymentStatusResultRunnable, which keeps the body and status code.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class PaymentStatusCallback implements ResponseCallback {
   final ChoosePaymentTypeActivity activity;

   PaymentStatusCallback(ChoosePaymentTypeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      this.activity.runOnUiThread(new PaymentStatusErrorRunnable(this));
   }

   @Override
   public final void onResponse(String responseBody, String statusCode) {
      this.activity.runOnUiThread(new PaymentStatusResultRunnable(this, responseBody, statusCode));
   }
}
