package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

/**
 * Callback for the place-order request. Both results are posted to the UI thread.
 */
final class AddCardPlaceOrderCallback
        implements ResponseCallback
{

    AddCardPlaceOrderCallback(PaymentAddNewCardActivity paymentactivitynewcard)
    {

        activity = paymentactivitynewcard;
    }

    @Override
    public final void onError(String s)
    {
        activity.runOnUiThread(new AddCardPlaceOrderErrorRunnable(this, s));
    }

    @Override
    public final void onResponse(String s, String s1)
    {
        activity.runOnUiThread(new AddCardPlaceOrderResultRunnable(this, s, s1));
    }

    final PaymentAddNewCardActivity activity;

}
