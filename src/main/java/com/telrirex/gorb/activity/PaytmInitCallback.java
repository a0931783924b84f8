/*
 * Callback for the request that prepares a Paytm payment. On error it dismisses a showing progress
 * dialog at once and then posts PaytmInitErrorRunnable, whose own isShowing check makes its second
 * dismiss a no-op. Replies are posted to PaytmInitResultRunnable with body and status code.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class PaytmInitCallback implements ResponseCallback {
   final ChoosePaymentTypeActivity activity;

   PaytmInitCallback(ChoosePaymentTypeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
         this.activity.progressDialog.dismiss();
      }

      this.activity.runOnUiThread(new PaytmInitErrorRunnable(this, message));
   }

   @Override
   public final void onResponse(String responseBody, String statusCode) {
      this.activity.runOnUiThread(new PaytmInitResultRunnable(this, responseBody, statusCode));
   }
}
