package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

/**
 * Callback for the payment init request. It may run off the main thread, so all UI work is posted
 * to the UI thread.
 */
final class AddCardPaymentInitCallback
        implements ResponseCallback
{

    AddCardPaymentInitCallback(PaymentAddNewCardActivity paymentactivitynewcard)
    {

        activity = paymentactivitynewcard;
    }

    @Override
    public final void onError(String s)
    {
        // The dialog is dismissed here, off the UI thread, and again inside the posted runnable;
        // both checks use isShowing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        activity.runOnUiThread(new AddCardPaymentInitErrorRunnable(this, s));
    }

    @Override
    public final void onResponse(String s, String s1)
    {
        activity.runOnUiThread(new AddCardPaymentInitResultRunnable(this, s, s1));
    }

    final PaymentAddNewCardActivity activity;
}
