package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

/**
 * Callback for Paytm payment init, with dialog handling the same as the PayU callback.
 */
final class ChoosePaymentTypeActivity$25 implements ResponseCallback {
   final ChoosePaymentTypeActivity activity;

   ChoosePaymentTypeActivity$25(ChoosePaymentTypeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
         this.activity.progressDialog.dismiss();
      }

      this.activity.runOnUiThread(new ChoosePaymentTypeActivity$25$2(this, message));
   }

   @Override
   public final void onResponse(String responseBody, String statusCode) {
      this.activity.runOnUiThread(new ChoosePaymentTypeActivity$25$1(this, responseBody, statusCode));
   }
}
