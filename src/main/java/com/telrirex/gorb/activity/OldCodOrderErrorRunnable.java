/*
 * Runs on the UI thread when the request behind OldCodOrderCallback reports an error. It dismisses
 * the activity's progress dialog if present, shows the message as a long toast and records a COD
 * order-failure analytics event.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

import com.telrirex.gorb.analytics.AnalyticsTracker;

final class OldCodOrderErrorRunnable implements Runnable {
   final OldCodOrderCallback callback;
   final String message;

   OldCodOrderErrorRunnable(OldCodOrderCallback callback, String message) {
      this.callback = callback;
      this.message = message;
   }

   @Override
   public final void run() {
      if(this.callback.activity.progressDialog != null) {
         this.callback.activity.progressDialog.dismiss();
      }

      Toast.makeText(this.callback.activity.activityRef, this.message, Toast.LENGTH_LONG).show();
      AnalyticsTracker.sendEvent("Payment Screen", "Order Place Failed", "COD");
   }
}
