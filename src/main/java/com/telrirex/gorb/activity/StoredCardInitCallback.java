/*
 * Routes the reply of the request that comes before the PayU payment screen. An error dismisses a
 * showing progress dialog at once and posts StoredCardInitErrorRunnable. A reply posts
 * StoredCardInitResultRunnable with body and status code. Both are posted through runOnUiThread,
 * and the error runnable's isShowing check turns its own dismiss into a no-op.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class StoredCardInitCallback implements ResponseCallback {
   final ChoosePaymentTypeActivity activity;

   StoredCardInitCallback(ChoosePaymentTypeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
         this.activity.progressDialog.dismiss();
      }

      this.activity.runOnUiThread(new StoredCardInitErrorRunnable(this, message));
   }

   @Override
   public final void onResponse(String responseBody, String statusCode) {
      this.activity.runOnUiThread(new StoredCardInitResultRunnable(this, responseBody, statusCode));
   }
}
