package com.telrirex.gorb.activity;

import android.content.DialogInterface;

/**
 * A dialog button that only dismisses. It has no side effects on the cart.
 */
final class CartViewActivity$2 implements DialogInterface.OnClickListener {
    final CartViewActivity cartActivity;

    CartViewActivity$2(CartViewActivity activity) {
        cartActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
