/*
 * On the UI thread, dismisses the progress dialog if it is still showing and shows the init
 * request's error message as a long toast. No retry, redirect or analytics event follows.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

final class StoredCardInitErrorRunnable implements Runnable {
   final StoredCardInitCallback callback;
   final String message;

   StoredCardInitErrorRunnable(StoredCardInitCallback callback, String message) {
      this.callback = callback;
      this.message = message;
   }

   @Override
   public final void run() {
      if(this.callback.activity.progressDialog != null && this.callback.activity.progressDialog.isShowing()) {
         this.callback.activity.progressDialog.dismiss();
      }

      Toast.makeText(this.callback.activity, this.message, Toast.LENGTH_LONG).show();
   }
}
