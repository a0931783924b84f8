/*
 * Network callback for the payment initialisation request. It moves each outcome onto the UI
 * thread as a runnable that holds this callback and reaches the activity through it.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class AddCardPaymentInitCallback
        implements ResponseCallback
{

    AddCardPaymentInitCallback(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public final void onError(String message)
    {
        // The dialog is dismissed here before the switch to the UI thread, and the error runnable
        // repeats the same guarded dismiss.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        activity.runOnUiThread(new AddCardPaymentInitErrorRunnable(this, message));
    }

    @Override
    public final void onResponse(String responseBody, String statusCode)
    {
        activity.runOnUiThread(new AddCardPaymentInitResultRunnable(this, responseBody, statusCode));
    }

    final PaymentAddNewCardActivity activity;
}
