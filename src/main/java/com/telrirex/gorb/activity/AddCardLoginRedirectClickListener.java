/*
 * Dialog button handler that opens the login screen with the stored redirectTo value as the
 * redirect_to extra. The add-card activity is not finished, so it stays on the back stack.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class AddCardLoginRedirectClickListener
        implements DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(activity, Login.class);
        intent.putExtra("redirect_to", redirectTo);
        activity.startActivity(intent);
    }

    final PaymentAddNewCardActivity activity;
    final String redirectTo;

    AddCardLoginRedirectClickListener(PaymentAddNewCardActivity activity, String redirectTo)
    {

        this.activity = activity;
        this.redirectTo = redirectTo;

    }
}
