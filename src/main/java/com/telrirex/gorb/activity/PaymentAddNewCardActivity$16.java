package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

/**
 * Callback for the order update request. Both results are posted to the UI thread.
 */
final class PaymentAddNewCardActivity$16
        implements ResponseCallback
{

    PaymentAddNewCardActivity$16(PaymentAddNewCardActivity paymentactivitynewcard)
    {

        activity = paymentactivitynewcard;
    }

    @Override
    public final void onError(String s)
    {
        activity.runOnUiThread(new PaymentAddNewCardActivity$16$2(this));
    }

    @Override
    public final void onResponse(String s, String s1)
    {
        activity.runOnUiThread(new PaymentAddNewCardActivity$16$1(this, s, s1));
    }

    final PaymentAddNewCardActivity activity;

}
