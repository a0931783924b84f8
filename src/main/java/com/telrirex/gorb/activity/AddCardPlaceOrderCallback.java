/*
 * Network callback for the place-order request. It moves each outcome onto the UI thread, wrapping
 * either the error message or the body and status code in a runnable that reaches the activity
 * through this callback.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class AddCardPlaceOrderCallback
        implements ResponseCallback
{

    AddCardPlaceOrderCallback(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public final void onError(String message)
    {
        activity.runOnUiThread(new AddCardPlaceOrderErrorRunnable(this, message));
    }

    @Override
    public final void onResponse(String responseBody, String statusCode)
    {
        activity.runOnUiThread(new AddCardPlaceOrderResultRunnable(this, responseBody, statusCode));
    }

    final PaymentAddNewCardActivity activity;

}
