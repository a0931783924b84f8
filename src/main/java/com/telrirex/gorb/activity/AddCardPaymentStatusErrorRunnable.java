/*
 * UI-thread handler for a failed order update. It hides the processing dialog, then either sends
 * the request again or reports order failure.
 */
package com.telrirex.gorb.activity;

final class AddCardPaymentStatusErrorRunnable
        implements Runnable
{

    @Override
    public final void run()
    {
        if (owner.activity.processingDialog != null && owner.activity.processingDialog.isShowing())
            owner.activity.processingDialog.dismiss();
        // With attemptCount at 0, 1 or 2 the request is sent again; at 3 or more the failure path
        // runs.
        if (owner.activity.attemptCount < 3)
        {
            owner.activity.startPaymentRequest();
        } else
        {
            PaymentAddNewCardActivity.dismissProcessingDialog(owner.activity);
            PaymentAddNewCardActivity.onOrderFailure(owner.activity);
        }
    }

    final AddCardPaymentStatusCallback owner;

    AddCardPaymentStatusErrorRunnable(AddCardPaymentStatusCallback owner)
    {
        this.owner = owner;

    }
}
