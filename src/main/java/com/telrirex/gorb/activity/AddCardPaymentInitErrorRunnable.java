/*
 * UI-thread handler for a failed payment initialisation. It hides the progress dialog if that is
 * still showing, then shows the error message as a long toast.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

final class AddCardPaymentInitErrorRunnable
        implements Runnable
{

    @Override
    public final void run()
    {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing())
            owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.activity, message, Toast.LENGTH_LONG).show();
    }

    final AddCardPaymentInitCallback owner;
    final String message;

    AddCardPaymentInitErrorRunnable(AddCardPaymentInitCallback owner, String message)
    {
        this.owner = owner;
        this.message = message;


    }
}
