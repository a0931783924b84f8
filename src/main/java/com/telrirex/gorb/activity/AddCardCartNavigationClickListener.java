/*
 * Dialog button handler that leaves the add-card screen for the cart, carrying the slot capacities
 * that the activity holds.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.Serializable;

final class AddCardCartNavigationClickListener
        implements DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // With a null or empty slot list the click does nothing, so the user stays on the add-card
        // screen.
        if (activity.slotCapacities != null && activity.slotCapacities.size() > 0)
        {
            Intent intent = new Intent(activity, CartViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The cast throws ClassCastException if the list's runtime type is not Serializable.
            intent.putExtra("SlotTimeData", (Serializable) activity.slotCapacities);
            activity.startActivity(intent);
        }
    }

    final PaymentAddNewCardActivity activity;

    AddCardCartNavigationClickListener(PaymentAddNewCardActivity activity)
    {

        this.activity = activity;
    }
}
