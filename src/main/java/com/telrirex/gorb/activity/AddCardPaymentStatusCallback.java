package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

/**
 * Callback for the order update request. Both results are posted to the UI thread.
 */
final class AddCardPaymentStatusCallback
        implements ResponseCallback
{

    AddCardPaymentStatusCallback(PaymentAddNewCardActivity paymentactivitynewcard)
    {

        activity = paymentactivitynewcard;
    }

    @Override
    public final void onError(String s)
    {
        activity.runOnUiThread(new AddCardPaymentStatusErrorRunnable(this));
    }

    @Override
    public final void onResponse(String s, String s1)
    {
        activity.runOnUiThread(new AddCardPaymentStatusResultRunnable(this, s, s1));
    }

    final PaymentAddNewCardActivity activity;

}
