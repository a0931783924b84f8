package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

/**
 * Callback for the place-order request. Both results are posted to the UI thread.
 */
final class PaymentAddNewCardActivity$2
        implements ResponseCallback
{

    PaymentAddNewCardActivity$2(PaymentAddNewCardActivity paymentactivitynewcard)
    {

        activity = paymentactivitynewcard;
    }

    @Override
    public final void onError(String s)
    {
        activity.runOnUiThread(new PaymentAddNewCardActivity$2$2(this, s));
    }

    @Override
    public final void onResponse(String s, String s1)
    {
        activity.runOnUiThread(new PaymentAddNewCardActivity$2$1(this, s, s1));
    }

    final PaymentAddNewCardActivity activity;

}
