package com.telrirex.gorb.activity;

import android.widget.Toast;

/**
 * Shows a transport error from Paytm payment init on the UI thread.
 */
final class ChoosePaymentTypeActivity$25$2 implements Runnable {
   final ChoosePaymentTypeActivity$25 callback;
   final String message;

   ChoosePaymentTypeActivity$25$2(ChoosePaymentTypeActivity$25 callback, String message) {
      this.callback = callback;
      this.message = message;
   }

   @Override
   public final void run() {
      if(this.callback.activity.progressDialog != null && this.callback.activity.progressDialog.isShowing()) {
         this.callback.activity.progressDialog.dismiss();
      }

      Toast.makeText(this.callback.activity, this.message, 1).show();
   }
}
