/*
 * Dialog button handler for an expired session. It clears the stored session, restarts the app at
 * the landing screen in a fresh task, and finishes the add-card activity.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrirex.gorb.utils.AppUtils;

final class AddCardSessionExpiredClickListener
        implements DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AppUtils.clearSession();
        Intent intent = new Intent(activity, LandingActivity.class);
        // Clearing the task stops back navigation from reaching screens of the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    final PaymentAddNewCardActivity activity;

    AddCardSessionExpiredClickListener(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }
}
