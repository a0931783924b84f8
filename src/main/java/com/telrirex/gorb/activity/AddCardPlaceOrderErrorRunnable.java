/*
 * UI-thread handler for a failed place-order request. It hides the progress dialog if showing and
 * displays the error message in a long toast.
 */
package com.telrirex.gorb.activity;

import android.widget.Toast;

final class AddCardPlaceOrderErrorRunnable
        implements Runnable
{

    @Override
    public final void run()
    {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing())
            owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.activity, message, Toast.LENGTH_LONG).show();
    }

    final AddCardPlaceOrderCallback owner;
    final String message;

    AddCardPlaceOrderErrorRunnable(AddCardPlaceOrderCallback owner, String message)
    {
        this.owner = owner;
        this.message = message;


    }
}
