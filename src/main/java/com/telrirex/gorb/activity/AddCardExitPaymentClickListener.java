/*
 * Dialog button handler for leaving the add-card screen. The activity's paymentInProgress flag
 * chooses the target: a cleared session and the landing screen, or the address selection screen.
 * The add-card activity is finished either way.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrirex.gorb.utils.AppUtils;

final class AddCardExitPaymentClickListener
        implements DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (activity.paymentInProgress)
        {
            AppUtils.clearSession();
            Intent intent = new Intent(activity, LandingActivity.class);
            // NEW_TASK together with CLEAR_TASK wipes the existing back stack, so back cannot
            // return into the payment flow.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else
        {
            Intent intent = new Intent(activity, ChooseDeliveryAddress.class);
            // CLEAR_TOP with SINGLE_TOP brings back an address screen that is already in the stack
            // instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    final PaymentAddNewCardActivity activity;

    AddCardExitPaymentClickListener(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }
}
