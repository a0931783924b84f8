package com.telrirex.gorb.activity;

/**
 * Handles a failed status submission by retrying until updateAttemptCount reaches 3, then reporting
 * failure.
 */
final class PaymentStatusErrorRunnable implements Runnable {
   final PaymentStatusCallback callback;

   PaymentStatusErrorRunnable(PaymentStatusCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      if(this.callback.activity.currentDialog != null && this.callback.activity.currentDialog.isShowing()) {
         this.callback.activity.currentDialog.dismiss();
      }

      // retry the status submission up to three attempts
      if(this.callback.activity.updateAttemptCount < 3) {
         // Only submitPaymentStatus can raise updateAttemptCount, otherwise this retry would not end.
         this.callback.activity.submitPaymentStatus();
      } else {
         this.callback.activity.isProcessing = false;
         ChoosePaymentTypeActivity.onOrderFailure(this.callback.activity);
      }

   }
}
