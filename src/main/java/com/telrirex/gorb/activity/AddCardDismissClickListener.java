/*
 * Dialog button handler that closes the dialog it was clicked in and does nothing else, so the
 * add-card screen stays as it was.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class AddCardDismissClickListener
        implements DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    final PaymentAddNewCardActivity activity;

    AddCardDismissClickListener(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }
}
