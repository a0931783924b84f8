/*
 * Retry callback for the add-card screen. Its refresh method is empty, so a retry triggered
 * through it has no effect.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.callbacks.RefreshCallback;

final class AddCardNetworkRetryCallback
        implements RefreshCallback
{

    @Override
    public final void refresh()
    {
    }

    final PaymentAddNewCardActivity activity;

    AddCardNetworkRetryCallback(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }
}
