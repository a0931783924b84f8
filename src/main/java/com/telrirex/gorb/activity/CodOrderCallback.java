/*
 * COD order request callback. Both the error and the response are passed unchanged to the
 * activity's UI thread as Runnables, so the handlers can safely touch dialogs and toasts.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class CodOrderCallback implements ResponseCallback {
   final ChoosePaymentTypeActivity activity;

   CodOrderCallback(ChoosePaymentTypeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      this.activity.runOnUiThread(new CodOrderErrorRunnable(this, message));
   }

   @Override
   public final void onResponse(String responseBody, String statusCode) {
      this.activity.runOnUiThread(new CodOrderResultRunnable(this, responseBody, statusCode));
   }
}
