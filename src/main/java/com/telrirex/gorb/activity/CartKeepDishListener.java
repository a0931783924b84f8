/*
 * Dialog button handler that just dismisses the dialog, making no change to the cart's dishes or
 * totals.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class CartKeepDishListener implements DialogInterface.OnClickListener {
    final CartViewActivity cartActivity;

    CartKeepDishListener(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
