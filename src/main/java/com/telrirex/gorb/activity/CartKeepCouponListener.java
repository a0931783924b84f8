/*
 * Dialog button handler that only dismisses the dialog, so the applied coupon and the cart stay as
 * they are.
 */
package com.telrirex.gorb.activity;

import android.content.DialogInterface;

final class CartKeepCouponListener implements DialogInterface.OnClickListener {
    final CartViewActivity cartActivity;

    CartKeepCouponListener(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
