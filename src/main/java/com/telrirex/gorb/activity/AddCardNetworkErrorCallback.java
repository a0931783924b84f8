/*
 * Refresh callback tied to the add-card screen. Its refresh method has an empty body, so calling
 * it changes nothing.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.callbacks.RefreshCallback;

final class AddCardNetworkErrorCallback
        implements RefreshCallback
{

    @Override
    public final void refresh()
    {
    }

    final PaymentAddNewCardActivity activity;

    AddCardNetworkErrorCallback(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }
}
