package com.telrirex.gorb.activity;

import com.telrirex.gorb.callbacks.RefreshCallback;

/**
 * Refresh callback that does nothing.
 */
final class PaymentAddNewCardActivity$18
        implements RefreshCallback
{

    @Override
    public final void refresh()
    {
    }

    final PaymentAddNewCardActivity activity;

    PaymentAddNewCardActivity$18(PaymentAddNewCardActivity paymentactivitynewcard)
    {

        activity = paymentactivitynewcard;
    }
}
