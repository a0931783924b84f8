/*
 * Runnable that chooses which payment result to show from the activity's state: 0 when no payload
 * came back, 1 for a failure status, and 2 for success.
 */
package com.telrirex.gorb.activity;

final class AddCardPaymentResultDialogRunnable
        implements Runnable
{

    @Override
    public final void run()
    {
        if (activity.paymentPayload == null)
        {
            PaymentAddNewCardActivity.showPaymentResult(activity, 0);
        } else
        {
            // Statuses are matched ignoring case. A payload with any other status shows nothing.
            if ("failure".equalsIgnoreCase(activity.paymentStatus))
            {
                PaymentAddNewCardActivity.showPaymentResult(activity, 1);
                return;
            }
            if ("success".equalsIgnoreCase(activity.paymentStatus))
            {
                PaymentAddNewCardActivity.showPaymentResult(activity, 2);
                return;
            }
        }
    }

    final PaymentAddNewCardActivity activity;

    AddCardPaymentResultDialogRunnable(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }
}
