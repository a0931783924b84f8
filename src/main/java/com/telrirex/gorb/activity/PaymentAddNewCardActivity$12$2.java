package com.telrirex.gorb.activity;

import android.widget.Toast;

/**
 * Dismisses the progress dialog and shows the network error message on the UI thread.
 */
final class PaymentAddNewCardActivity$12$2
        implements Runnable
{

    @Override
    public final void run()
    {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing())
            owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.activity, message, 1).show();
    }

    final PaymentAddNewCardActivity$12 owner;
    final String message;

    PaymentAddNewCardActivity$12$2(PaymentAddNewCardActivity$12 paymentactivitynewcard$12, String s)
    {
        owner = paymentactivitynewcard$12;
        message = s;


    }
}
