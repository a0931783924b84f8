/*
 * Network callback for the order update sent after payment. It hands both outcomes to UI-thread
 * runnables. The error message is not passed on, because the error runnable decides between a
 * retry and failure instead.
 */
package com.telrirex.gorb.activity;

import com.telrirex.gorb.network.ResponseCallback;

final class AddCardPaymentStatusCallback
        implements ResponseCallback
{

    AddCardPaymentStatusCallback(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public final void onError(String message)
    {
        activity.runOnUiThread(new AddCardPaymentStatusErrorRunnable(this));
    }

    @Override
    public final void onResponse(String responseBody, String statusCode)
    {
        activity.runOnUiThread(new AddCardPaymentStatusResultRunnable(this, responseBody, statusCode));
    }

    final PaymentAddNewCardActivity activity;

}
